package com.dornevo.investor.funds.deposit

import com.dornevo.investor.bni.account.details.BniAccountDetailsResult
import com.dornevo.investor.bni.account.details.BniAccountDetailsSuccess
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.PaymentRepository
import io.reactivex.rxkotlin.subscribeBy

class DepositIdViewModel(private val repo: PaymentRepository) : BaseViewModel<BniAccountDetailsResult>(repo) {

    override fun getRepo(): PaymentRepository = repo

    fun getSinarmasNumber(): String {
        // splits the number into blocks of four characters
        val formattedNumber = repo.currentUser.sinarmasVaNumber
            ?.replace("(.{4})".toRegex(), "$1 ")
            ?.trim { it <= ' ' }

        return "8299-$formattedNumber"
    }

    fun getSinarmasName(): String = "ACME QQ ${repo.currentUser.name}"

    fun hasBcaAccount(): Boolean = !repo.currentUser.bcaVaNumber.isNullOrEmpty()

    fun getBcaNumber() = "12999${repo.currentUser.bcaVaNumber}"

    fun getBcaName(): String = repo.currentUser.name

    /**
     * Both a stored BNI number and permission to deposit are required.
     */
    fun shouldFetchBniAccount(): Boolean {
        return !repo.currentUser.bniVaNumber.isNullOrEmpty()
                && repo.canDeposit()
    }

    fun fetchBniAccount() {
        var disposable = repo.getBniAccountDetail()
            .compose(createLoadingMaybeTransformer())
            .compose(createLoadingSingleObservableTransformer())
            .subscribeBy(
                onError = { postBaseData(BniAccountDetailsSuccess(exception = it)) },
                onSuccess = { response -> postBaseData(BniAccountDetailsSuccess(response)) }
            )

        addDisposable(disposable)
    }

    /**
     * If no BNI number is stored, this returns an empty string.
     */
    fun getBniNumber(): String = repo.currentUser.bniVaNumber ?: ""

    fun getBniName(): String = repo.currentUser.name
}
