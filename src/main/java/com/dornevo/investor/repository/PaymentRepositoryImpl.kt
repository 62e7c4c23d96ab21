/*
 * Implements PaymentRepository by wrapping IApiService calls in networkManager.translate and
 * keeping session values in fsManager. Country config and the account summary are cached in
 * fsManager after a successful fetch, and are then served from there. Balance and summary updates
 * are posted as notice events through fsManager's notice manager. Bank names come from Firestore.
 * The FPX flow chains two calls: creating a transaction, then starting it with the returned order
 * number.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.network.IApiService
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.response.DoubleValueResponse
import com.dornevo.investor.notice.event.AccountSummaryNoticeEvent
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.util.formatTwoDecimals as formatAmount

import io.intercom.android.sdk.Intercom

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.MultipartBody

/**
 * As a singleton, one instance and its lazily built apiService are shared app-wide; it passes the
 * same fsManager and networkManager to InvestorManager.
 */
@Singleton
class PaymentRepositoryImpl @Inject constructor(private val firebaseManager: FirestoreRepository,
                                                override val networkManager: NetworkProxy,
                                                override val fsManager: AppSessionManager) : InvestorManager(fsManager, networkManager), PaymentRepository {
    /**
     * Built from fsManager on first use and reused afterwards.
     */
    private val apiService: IApiService by lazy { fsManager.getApiService() }

    // The lower limit depends on the investor's activation step; the upper limit is optional.
    override fun isAmountWithinLimits(amount: Double?) = fsManager.run {
        // Example: with the step not TYPE_ACT, a minimum of 100 and a null maximum, 50 gives false
        // and 150 gives true. With a maximum of 120, 150 gives false.
        val minAmount: Double = if (getUserSession().activationStep != ProcessType.TYPE_ACT) getBalanceAmount() else getBalanceTotal()
        val maxAmount: Double? =  getBalanceValue()
        amount != null && amount >= minAmount && (maxAmount == null || amount <= maxAmount)
    }

    /**
     * Needs a session username, since `!!` throws when it is null; FirstResultMapper then keeps
     * only the first returned item or fails on an empty list.
     */
    override fun uploadDocument(file: MultipartBody.Part, docType: String) =
            networkManager.translate(apiService.uploadDoc(file, docType, fsManager.getUserSession().username!!)).flatMap(FirstResultMapper)

    /**
     * The form keys must match what the deposit endpoint reads; the values are sent unconverted.
     */
    override fun submitDepositRequest2(amount: Double, transferType: String, confirmationProof: Long, bankName: String) =
            networkManager.translate(apiService.submitDepositRequest(
                mapOf(
                        "nominal" to amount,
                        "transfertype" to transferType,
                        "confirmationproof" to confirmationProof,
                        "Bank" to bankName)))

    override fun getCountryConfig(): Single<ProductConfig> {
        // A config already held in fsManager is returned without a network call.
        return if (fsManager.getBalanceInfo() != null) {
            Single.just(fsManager.getBalanceInfo())
        } else {
            networkManager.translate(apiService.getCountryConfig(getUser().code))
                    .flatMap {
                        // Only a successful response is cached; a failure becomes an error
                        // carrying the server message, which may be null.
                        if (it.isSuccess()) {
                            fsManager.setBalanceInfo(it.data)
                            Single.just(it.data)
                        } else Single.error(BasicError(it.error?.message))
                    }
        }
    }

    /**
     * Each successful fetch posts a BalanceNoticeEvent so observers see the new value; a failed
     * call posts nothing.
     */
    override fun getBalances(): Single<DoubleValueResponse> = networkManager
            .translate(apiService.getBalance())
            .doOnSuccess { fsManager.getNoticeManager().post(BalanceNoticeEvent(it.value)) }

    /**
     * Bank names are read from Firestore through observeReasons, not from the API.
     */
    override fun getBankNames() = firebaseManager.observeReasons()

    override fun getDepositHistory(flag:Boolean, page:Int, pageSize:Int) = networkManager.translate(apiService.getDepositHistory(flag, page, pageSize))

    override fun getFpxSupportedBanks() = networkManager.translate(apiService.getFpxSupportedBanks())

    override fun getMemberBankAccounts() = networkManager.translate(apiService.getMemberBankAccounts())

    override fun openHelpCenter() {
        // If Intercom has no client, this does nothing.
        Intercom.client()?.displayHelpCenter()
    }

    // Serves the cached summary when present; otherwise refreshes the cache and emits it.
    override fun getAccountSummary(): Single<InvestorTransactions> {
        // The cache counts as filled only when summary is non-null. setDisposable ties the inner
        // subscription to the outer one, so disposing the result cancels the request.
        return if (fsManager.getBankInfoState().summary != null) Single.just(
                fsManager.getBankInfoState()) else Single.create<InvestorTransactions> { emitter ->
            emitter.setDisposable(networkManager.translate(apiService.getAccountSummary())
                    .flatMap { s ->
                        if (s.isSuccess()) {
                            // The balance is posted first, then the three state fields are
                            // replaced, then the summary event is posted, so that event carries
                            // the updated state.
                            fsManager.getNoticeManager().post(BalanceNoticeEvent(s.value?.summary?.availableBalance))
                            fsManager.getBankInfoState().summary = s.value?.summary
                            // A missing list becomes empty, so deposit and withdrawal are never
                            // null after a success.
                            fsManager.getBankInfoState().deposit = s.value?.deposit ?: listOf()
                            fsManager.getBankInfoState().withdrawal = s.value?.withdrawal ?: listOf()
                            fsManager.getNoticeManager().post(AccountSummaryNoticeEvent(fsManager.getBankInfoState()))
                        }
                        // A non-success response is not turned into an error; the caller receives
                        // the current, unchanged state.
                        Single.just(s)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = { emitter.onError(it) },
                            onSuccess = { emitter.onSuccess(fsManager.getBankInfoState()) }
                    ))
        }
    }

    override fun submitWithdrawalRequest(amount: Any, bankName: String, bankAccountNumber: String, bankAccountHolderName: String, withdrawalReason: String) =
            networkManager.translate(apiService.submitWithdrawalRequest(
                mapOf(
                        "amount" to amount,
                        "Bank" to bankName,
                        "AccountNumber" to bankAccountNumber,
                        "AccountName" to bankAccountHolderName,
                        "Withdrawreason" to withdrawalReason
                )
            ))

    /**
     * Deposits are allowed exactly when the session reports the BNI field as visible.
     */
    override fun canDeposit(): Boolean = fsManager.isBniFieldVisible()

    override fun getFSBankAccounts() = networkManager.translate(apiService.getFSBankAccounts())

    /**
     * Fixes the method to fpx and the currency to MYR, and formats the amount with
     * formatTwoDecimals before sending.
     */
    private fun createFpxTransaction(amount: Double, bankCode: String, isFirstDeposit: Boolean, callbackUrl: String) =
            networkManager.translate(apiService.createFpxTransaction(
                mapOf(
                        "payment_method" to "fpx",
                        "amount" to amount.formatAmount(),
                        "currency" to "MYR",
                        "description" to "Deposit via FPX",
                        "bank_code" to bankCode,
                        "is_first_deposit" to isFirstDeposit,
                        "callback_url" to callbackUrl
                )))

    /**
     * An error from the create step skips the start call, and a null internalOrderNo throws
     * through `!!`.
     */
    override fun startFpxTransaction(amount: Double, bankCode: String, isFirstDeposit: Boolean, callbackKeyword: String) =
            createFpxTransaction(amount, bankCode, isFirstDeposit, callbackKeyword)
                    .flatMap { networkManager.translate(apiService.startFpxTransaction(
                            mapOf(
                                    "payment_method" to "fpx",
                                    "internal_order_no" to it.data?.internalOrderNo!!
                            )
                    ))}

    /**
     * Read straight from the session, so null here means no upper limit.
     */
    override fun getMaxAmount() = fsManager.getBalanceValue()

    override fun getBniAccountDetail() = networkManager.translate(apiService.getBniDetails())

    /**
     * Always uses getBalanceAmount and, unlike isAmountWithinLimits, does not switch on the
     * activation step.
     */
    override fun getMinAmount(): Double = fsManager.getBalanceAmount()


}
