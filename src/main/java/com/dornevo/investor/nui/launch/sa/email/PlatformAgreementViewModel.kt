/*
 * Turns AccountRepository calls for the agreement screen into FragmentData results posted through
 * postBaseData. Each subscription shows loading through the base transformers and is registered
 * with addDisposable.
 */
package com.dornevo.investor.nui.launch.sa.email

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPlatformAgreementFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class PlatformAgreementViewModel(override val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {


    /**
     * Returns repo.getUser() typed as CurrencyType; the fragment reads its code for analytics.
     */
    fun getPlatformInfo(): CurrencyType {
        return repo.getUser()
    }

    fun loadPlatformAgreement() {
        // Success and failure both post GetPlatformAgreementFragmentData, carrying either the HTML
        // or the error, so the fragment checks only one type.
        addDisposable(repo.getPlatformAgreement()
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(
                onError = { postBaseData(GetPlatformAgreementFragmentData(error = it)) },
                onSuccess = { postBaseData(GetPlatformAgreementFragmentData(platformAgreementHtml = it)) }
            ))
    }

    fun savePlatformAgreement() {
        // The Completable yields no value. An empty SaveSAFragmentData therefore means success,
        // and one carrying the throwable means failure.
        addDisposable(repo.savePA()
            .compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
            .subscribeBy(
                onError = { postBaseData(SaveSAFragmentData(it)) },
                onComplete = { postBaseData(SaveSAFragmentData()) }
            ))
    }
}
