/*
 * View model that saves feedback text through the user session repository and reports the outcome
 * as a RatingFeedbackResult. The loading transformer is applied before the scheduler transformer,
 * and the subscription is registered through addDisposable.
 */
package com.dornevo.investor.nui.hall.apprating.feedback

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.hall.apprating.feedback.state.RatingFeedbackResult
import com.dornevo.investor.nui.hall.apprating.feedback.state.RatingFeedbackState
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class RatingFeedbackViewModel(
        override val repo: UserSessionRepository
): BaseViewModel<RatingFeedbackState>(repo) {
    fun sendFeedback(feedback: String) {
        val sendFeedbackSingle = repo.saveFeedback(feedback)
                .compose(createLoadingCompletableTransformer())
        val sendFeedbackCompletable = sendFeedbackSingle.compose(applySchedulersForCompletable())
        // On failure it posts a result that carries the throwable; on completion it posts a result
        // whose error is null.
        addDisposable(
                sendFeedbackCompletable.subscribeBy(
                        {throwable -> postBaseData(RatingFeedbackResult(throwable))},
                        {postBaseData(RatingFeedbackResult())})
        )
    }
}
