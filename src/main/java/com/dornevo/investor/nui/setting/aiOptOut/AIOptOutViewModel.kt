/*
 * Sends the AI opt-out request through the repository and posts exactly one
 * OptOutAIOptOutActivityData with the outcome, whether it succeeded or failed.
 */
package com.dornevo.investor.nui.setting.aiOptOut

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.aiOptOut.data.AIOptOutState
import com.dornevo.investor.nui.setting.aiOptOut.data.OptOutAIOptOutActivityData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class AIOptOutViewModel(override val repo: UserSessionRepository) : BaseViewModel<AIOptOutState>(repo) {
    /**
     * The Single gets the schedulers and the loading transformer. The subscription is registered
     * through addDisposable.
     */
    fun optOut() {
        addDisposable(repo.optOutAI()
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(onError = { postBaseData(OptOutAIOptOutActivityData(it)) },
                onSuccess = {
                    if (it.isSuccess()) {
                        // A null error marks a successful opt-out.
                        postBaseData(OptOutAIOptOutActivityData())
                    } else {
                        // A response that arrives but reports failure becomes a ResultException
                        // holding its message, so it surfaces the same way as a transport error.
                        postBaseData(OptOutAIOptOutActivityData(ResultException(it.message)))
                    }
                }))
    }
}
