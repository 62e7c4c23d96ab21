/*
 * Runs the repository's re-agree request and reports how it ended as ReAgreeRdaActivityData
 * through postBaseData. On error the data carries the throwable; on completion its error is null.
 */
package com.dornevo.investor.nui.dashboard.rda

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.rda.data.ReAgreeRdaActivityData
import com.dornevo.investor.nui.dashboard.rda.data.ReAgreeRdaData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class ReverifyRdaViewModel(override val repo: AccountRepository) : BaseViewModel<ReAgreeRdaData>(repo) {

    fun reAgree() {
        // Registers the subscription with BaseViewModel; the two compose steps add BaseViewModel's
        // loading handling and scheduler setup before subscribing.
        addDisposable(
            repo.reagreeRda()
                .compose(createLoadingCompletableTransformer())
                .compose(applySchedulersForCompletable())
                .subscribeBy(onError = {
                    postBaseData(ReAgreeRdaActivityData(it))
                }, onComplete = {
                    postBaseData(ReAgreeRdaActivityData())
                })
        )
    }
}
