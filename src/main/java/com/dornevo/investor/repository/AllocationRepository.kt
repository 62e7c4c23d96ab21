/*
 * Declares the loan allocation operations on top of BaseRepository: auto-allocation settings, loan
 * listings, investment creation and details, callback registration, and loan statistics. Server
 * calls return Single for one reply, and statistics come as a Flowable stream. Flags and status
 * are read synchronously.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanStatistics
import com.dornevo.investor.network.model.InvestmentLoan
import com.dornevo.investor.network.response.BareResponse
import com.dornevo.investor.network.response.DoubleValueResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.StringListResponse
import com.dornevo.investor.network.response.ValueStatusResponse

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * getBalances has the same signature here as in PaymentRepository, so one class implementing both
 * interfaces satisfies both with a single method.
 */
interface AllocationRepository: BaseRepository {

    fun updateAutoAllocation(loanId: Long, allocatedSavings: Boolean): Single<EmptyResponse>

    fun optOutAutoAllocation(loanId: Long): Single<BareResponse>

    fun getBalances(): Single<DoubleValueResponse>

    /**
     * Takes the same InvestmentLoan type as registerCallback, so the two form a pair.
     */
    fun unregisterCallback(callback: InvestmentLoan)

    fun isAllocationPending(): Boolean

    fun getAllocationStatus(): String

    fun getLoans(code: String): Single<List<Loan>>

    /**
     * isSearch and programMemberId are nullable, so callers may leave them out.
     */
    fun makeInvestmentLoan(amount: Long, interviewId: Long, isSearch: Boolean?, programMemberId: Long?): Single<StringListResponse>

    fun registerCallback(callback: InvestmentLoan)

    fun getInvestmentDetail(loanId: String): Single<ValueStatusResponse>

    fun getPOAHtmlData(orderId: Long): Single<String>

    fun isSelected(loanId: Long?): Boolean

    fun getLoanStatistics(): Flowable<LoanStatistics>

    fun isAutoAllocationEnabled(): Boolean

    fun isExclusiveLoanVisible(): Boolean

}
