/*
 * Saves the chosen risk type through AccountRepository.saveSAT and reports the result as fragment
 * state. The call runs through the base class's loading and scheduler transformers. It then posts
 * an UpdateSATSAFragmentData, which SatFragment observes in onBaseData.
 */
package com.dornevo.investor.nui.launch.sa.address

import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.UpdateSATSAFragmentData as UpdateSATSAFragmentError
import com.dornevo.investor.repository.AccountRepository

import io.reactivex.rxkotlin.subscribeBy

class SatViewModel(repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {

    private val accountRepo = repo

    /**
     * Narrows the base repo to AccountRepository so that saveSAT can be called on it.
     */
    override val repo: AccountRepository
        get() = accountRepo

    fun submitSatType(satType: InvestorRiskType) {
        // The loading transformer is applied before the scheduler transformer, so both of them
        // wrap the saveSAT call.
        val completable = repo.saveSAT(satType).compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
        // both outcomes are reported with the same state, with the error attached on failure
        addDisposable(
            completable.subscribeBy(
            onError = { throwable -> postBaseData(UpdateSATSAFragmentError(throwable)) },
            onComplete = { postBaseData(UpdateSATSAFragmentError()) }
        ))
    }
}
