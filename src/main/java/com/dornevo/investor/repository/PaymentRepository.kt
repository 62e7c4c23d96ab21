/*
 * Declares the deposit and withdrawal contract: amount limits, bank and account lookups, paged
 * deposit history, deposit, withdrawal and FPX requests, document upload, and the help center.
 * Server-backed calls return Single, and the limit checks return plain values. It extends
 * BaseRepository, so session and notice access come with it.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.VaAccountResponse
import com.dornevo.investor.network.response.DoubleValueResponse
import com.dornevo.investor.network.response.EmptyResponse2
import com.dornevo.investor.network.response.EntryListResponse
import com.dornevo.investor.network.response.ItemsWrapper
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.PlainResponse
import com.dornevo.investor.network.response.RedirectResponse
import com.dornevo.investor.network.response.ValueItemsResponse

import io.reactivex.Single

import okhttp3.MultipartBody

interface PaymentRepository: BaseRepository {
    fun getMinAmount(): Double

    /**
     * Nullable; in PaymentRepositoryImpl a null maximum means no upper bound.
     */
    fun getMaxAmount(): Double?

    fun getBniAccountDetail(): Single<VaAccountResponse>

    fun getFpxSupportedBanks(): Single<ItemsWrapper>

    fun getCountryConfig(): Single<ProductConfig>

    fun getAccountSummary(): Single<InvestorTransactions>

    fun getFSBankAccounts(): Single<EntryListResponse>

    fun getMemberBankAccounts(): Single<EntryListResponse>

    /**
     * page and pageSize pass straight through to the server query.
     */
    fun getDepositHistory(flag: Boolean, page: Int, pageSize: Int): Single<ValueItemsResponse>

    /**
     * Same signature as AllocationRepository.getBalances, so one implementation serves both.
     */
    fun getBalances(): Single<DoubleValueResponse>

    /**
     * Accepts null, which PaymentRepositoryImpl treats as out of range.
     */
    fun isAmountWithinLimits(amount: Double?): Boolean

    fun getBankNames(): Single<List<String>>

    fun canDeposit(): Boolean

    fun submitDepositRequest2(amount: Double, transferType: String, confirmationProof: Long, bankName: String): Single<PlainResponse>

    /**
     * amount is typed Any and goes into the request as given.
     */
    fun submitWithdrawalRequest(amount: Any, bankName: String, bankAccountNumber: String, bankAccountHolderName: String, withdrawalReason: String): Single<EmptyResponse2>

    fun uploadDocument(file: MultipartBody.Part, docType: String): Single<LinkedItemResponse>

    fun openHelpCenter()

    /**
     * callbackKeyword is passed on as the callback URL of the FPX transaction.
     */
    fun startFpxTransaction(amount: Double, bankCode: String, isFirstDeposit: Boolean, callbackKeyword: String): Single<RedirectResponse>

}
