/*
 * Formats the current user's deposit account details for DepositIdFragment and fetches BNI account
 * details, posting the result as base data. Each getter reads the repository's current user
 * afresh.
 */
package com.dornevo.investor.funds.deposit

import com.dornevo.investor.bni.account.details.BniAccountDetailsResult
import com.dornevo.investor.bni.account.details.GetBniAccountDetailsFragmentData as BniAccountDetailsSuccess
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.PaymentRepository
import io.reactivex.rxkotlin.subscribeBy

class DepositIdViewModel(override val repo: PaymentRepository) : BaseViewModel<BniAccountDetailsResult>(repo) {

    /**
     * For example "12345678" becomes "1234 5678 ", the trim drops the trailing space, and the
     * result is "8299-1234 5678". A null number returns an empty string without the prefix.
     */
    fun getSinarmasNumber(): String {
        // splits the number into blocks of four characters
        val formattedNumber = repo.getCurrentUser().virtualAccountNumber
            ?.replace("(.{4})".toRegex(), "$1 ")
            ?.trim { it <= ' ' } ?: return ""

        return "8299-$formattedNumber"
    }

    fun getSinarmasName(): String = "ACME QQ ${repo.getCurrentUser().fullname}"

    fun hasBcaAccount(): Boolean = !repo.getCurrentUser().bcaVaNumber.isNullOrEmpty()

    fun getBcaNumber() = "12999${repo.getCurrentUser().bcaVaNumber}"

    fun getBcaName(): String = repo.getCurrentUser().fullname ?: ""

    /**
     * Both must hold: the user has a stored BNI number and repo.canDeposit() is true.
     */
    fun shouldFetchBniAccount(): Boolean {
        return !repo.getCurrentUser().bniVaNumber.isNullOrEmpty()
                && repo.canDeposit()
    }

    /**
     * Success and error are both posted as BniAccountDetailsSuccess, with the error one carrying
     * the throwable. The subscription is registered with addDisposable.
     */
    fun fetchBniAccount() {
        var disposable = repo.getBniAccountDetail()
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onError = { postBaseData(BniAccountDetailsSuccess(error = it)) },
                onSuccess = { response -> postBaseData(BniAccountDetailsSuccess(response)) }
            )

        addDisposable(disposable)
    }

    fun getBniNumber(): String = repo.getCurrentUser().bniVaNumber ?: ""

    fun getBniName(): String = repo.getCurrentUser().fullname ?: ""
}
