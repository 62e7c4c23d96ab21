/*
 * Reads the platform value and saves the agreement through AccountRepository, posting the outcome
 * as FragmentData for RdaDocFragment.
 */
package com.dornevo.investor.nui.launch.sa.region

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class RdaDocViewModel(override val repo: AccountRepository): BaseViewModel<FragmentData>(repo) {
    fun getPlatformInfo(): CurrencyType {
        return repo.getUser()
    }

    /**
     * Runs saveRDA through the shared scheduler and loading transformers and keeps the
     * subscription among the disposables. On failure it posts SaveSAFragmentData carrying the
     * throwable; on completion it posts SaveSAFragmentData with no error.
     */
    fun submitRda() {
        val completable = repo.saveRDA()
            .compose(applySchedulersForCompletable())
            .compose(createLoadingCompletableTransformer())

        addDisposable(completable.subscribeBy(
            onError = {
                postBaseData(SaveSAFragmentData(it))
            },
            onComplete = {
                postBaseData(SaveSAFragmentData())
            }
        ))
    }
}
