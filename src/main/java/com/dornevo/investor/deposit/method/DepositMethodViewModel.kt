/*
 * Loads the country config and the FPX bank list from PaymentRepository and posts each outcome as
 * a Failure subtype for the fragment's onBaseData. It also answers the fragment's synchronous
 * questions about the user's country, deposit limits and activation state.
 */
package com.dornevo.investor.deposit.method

import com.dornevo.investor.viewmodel.result.GetCountryConfigMyFragmentData as CountryConfigFailure
import com.dornevo.investor.viewmodel.result.Failure
import com.dornevo.investor.viewmodel.result.GetFpxSupportedBanksDepositMyFragmentData as FpxBankListResult
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.PaymentRepository
import io.reactivex.rxkotlin.subscribeBy

class DepositMethodViewModel(override val repo: PaymentRepository) : BaseViewModel<Failure>(repo) {

    fun loadCountryConfig() {
        // On success it posts an empty CountryConfigFailure, so only the error case carries data;
        // the fragment treats both the same way.
        val d = repo.getCountryConfig()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(onSuccess = { postBaseData(CountryConfigFailure()) }, onError = {
                    postBaseData(CountryConfigFailure(it))
                })

        // Registered so the subscription is tracked with the view model's other disposables.
        addDisposable(d)
    }

    fun loadFpxBanks() {
        val d = repo.getFpxSupportedBanks()
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(onSuccess = { postBaseData(FpxBankListResult(it.data)) }, onError = {
                    postBaseData(FpxBankListResult(error = it))
                })
        addDisposable(d)
    }

    fun getCountryInfo() = repo.getUser()
    /**
     * Accounts that are not active default to the repository's minimum amount, and active accounts
     * default to its maximum.
     */
    fun getDefaultDepositAmount() = if (isNotActiveAccount()) repo.getMinAmount() else repo.getMaxAmount()

    fun isAmountValid(amount: Double?) = repo.isAmountWithinLimits(amount)
    /**
     * Any activation step other than TYPE_ACT counts as not active.
     */
    fun isNotActiveAccount() = repo.getCurrentUser().activationStep != ProcessType.TYPE_ACT

}
