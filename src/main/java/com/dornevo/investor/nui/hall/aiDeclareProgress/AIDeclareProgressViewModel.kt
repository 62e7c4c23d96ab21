/*
 * View model that submits the AI opt-in and reports the result as
 * OptInAIDeclareProgressActivityData. The request shows loading through the base transformer and
 * runs on the Single schedulers. It is registered with addDisposable.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.AIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.OptInAIDeclareProgressActivityData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class AIDeclareProgressViewModel(override val repo: UserSessionRepository) :
        BaseViewModel<AIDeclareProgressActivityData>(repo) {

    /**
     * Each outcome posts the same data type: with no error on success, or with the throwable on
     * failure.
     */
    fun submitOptIn(){
        addDisposable(repo.optInAI()
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(onError = {
                    postBaseData(OptInAIDeclareProgressActivityData(it))
                }, onSuccess = {
                    if (it.isSuccess()) {
                        postBaseData(OptInAIDeclareProgressActivityData())
                    } else {
                        // A response that arrives but reports no success is wrapped as a
                        // ResultException carrying the response message.
                        postBaseData(OptInAIDeclareProgressActivityData(ResultException(it.message)))
                    }
                }))
    }
}
