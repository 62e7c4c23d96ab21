/*
 * Fetches the investor's portfolio loans and the collection notes for a tier through the API
 * service, and reads and writes the loan list and summary cached in AppSessionManager.
 * getPortfolios unwraps the translated response, sorts each loan's repayments by deadline, and
 * picks one repayment to show per loan according to its status. It then orders the loans by
 * status. getTiers returns whatever list the last non-empty getPortfolios call stored.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.model.CollectionNote
import com.dornevo.investor.model.DueType
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.model.LoanRepayment
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.RepaymentStatus
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.IApiService
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.util.toMonthYear as monthYearOf
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RepaymentRepository
@Inject constructor(
    override val networkManager: NetworkProxy,
    override val fsManager: AppSessionManager
) : InvestorManager(fsManager, networkManager), ProfileRepository {

    // Resolved on first use, so the session manager must be able to supply the service by the time
    // any network method runs.
    private val apiService: IApiService by lazy {
        fsManager.getApiService()
    }

    override fun getProfile(): LoanFilter {
        return fsManager.getLoanSummary()
    }

    override fun getPortfolios(): Single<List<Loan2>> {
        // A failed result becomes ResultException instead of being passed on as data.
        return networkManager.translate(apiService.getPortfolios()).flatMap {
            if (it.isSuccess()) {
                val data: List<Loan2> = it.value
                val tempItem = prepareLoans(data)
                // An empty prepared list leaves the cached loans and balance count as they were.
                if (tempItem.isNotEmpty()) {
                    fsManager.getLoanList().clear()
                    fsManager.getLoanList().addAll(tempItem)
                    fsManager.saveBalanceCount()
                }
                Single.just<List<Loan2>>(prepareLoans(data))
            } else
                Single.error(ResultException())
        }
    }

    override fun resetTier() {
        fsManager.saveLoanSummary()
    }

    override fun getRepaymentNotes(tierId: Long): Single<List<CollectionNote>> {
        return networkManager.translate(apiService.getRepaymentNotes(tierId.toString())).flatMap {
            if (it.isSuccess())
                Single.just<List<CollectionNote>>(it.data)
            else
                Single.error<List<CollectionNote>>(ResultException())
        }
    }

    override fun getTiers(): List<Loan2> {
        return fsManager.getLoanList()
    }

    // Mutates each loan in place and returns a new list sorted by status. Loans with a null loanId
    // are neither sorted nor updated, but they are still returned.
    private fun prepareLoans(loans: List<Loan2>): List<Loan2> {
        for (item in loans) {
            if (item.loanId != null) {
                item.actualData =
                    item.actualData.sortedBy<LoanRepayment, Date> { n -> n.deadlineDate }
                item.records = item.records.sortedBy<LoanRepayment, Date> { n -> n.deadlineDate }
                when {
                    item.status == LoanStatus.STATUS_ONGOING -> {
                        // Repayments whose deadline is already past, still in ascending deadline
                        // order.
                        val latePayments = item.actualData.asSequence()
                            .filter({ n -> n.deadlineDate.time < Date().time }).toList()
                            .toMutableList()
                        val lastThreeTrans =
                            if (latePayments.isNotEmpty()) {
                                // Keeps only the three most recent past deadlines; with five past
                                // entries, the first two are removed.
                                while (latePayments.size - 3 > 0) {
                                    latePayments.removeAt(0)
                                }
                                // The earliest of those three that is missed, unpaid or partially
                                // paid becomes the late repayment.
                                latePayments.firstOrNull { p ->
                                    p.statusValue == RepaymentStatus.STATUS_MISS ||
                                            p.statusValue == RepaymentStatus.STATUS_UNPAID ||
                                            p.statusValue == RepaymentStatus.STATUS_PARTIAL_PAID
                                }
                            } else null


                        when {
                            lastThreeTrans != null -> {
                                item.updateRepayment(
                                    lastThreeTrans,
                                    DueType.TYPE_LATE
                                )
                            }
                            else -> {
                                // Searches for a repayment due in the current month and year; the
                                // first match in deadline order wins.
                                var currentPay: LoanRepayment? = null
                                for (a in item.actualData) {
                                    val deadlineDate = a.deadlineDate.monthYearOf()
                                    val systemTime = Date().monthYearOf()
                                    if (systemTime.first == deadlineDate.first && systemTime.second == deadlineDate.second) {
                                        currentPay = a
                                        break
                                    }
                                }

                                if (currentPay != null) {
                                    item.updateRepayment(currentPay, DueType.TYPE_CURRENT)
                                } else if (item.actualData.isNotEmpty()) {
                                    item.updateRepayment(item.actualData[0], DueType.TYPE_FIRST)
                                }
                            }
                        }
                    }
                    item.status == LoanStatus.STATUS_COMPLETE -> {
                        item.updateRepayment(item.actualData.last(), DueType.TYPE_LAST)
                    }
                    item.status == LoanStatus.STATUS_DEFAULT -> {
                        // A fresh repayment carries the remaining amount rather than any scheduled
                        // entry.
                        val default = LoanRepayment()

                        // Remaining amount is investment minus payments received, floored at zero.
                        // For example, 1000 − 400 gives 600, and 1000 − 1200 gives 0.0. If either
                        // value is null, the amount is 0.0.
                        if (item.investmentAmount != null && item.actualPayment != null)
                            default.netRepayment =
                                (item.investmentAmount!! - item.actualPayment!!).let {
                                    if (it < 0) 0.0 else it
                                }
                        else
                            default.netRepayment = 0.0
                        item.updateRepayment(default, DueType.TYPE_DEFAULT)
                    }
                }
            }
        }
        // Ascending by the status's sort order; sortedWith is stable, so loans with equal status
        // keep their input order.
        return loans.sortedWith(Comparator { first, second -> first.status.getSortOrder() - second.status.getSortOrder() })
    }
}
