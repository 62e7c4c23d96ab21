package com.dornevo.investor.statistics.loan

import com.dornevo.investor.model.LoanStatistics

/**
 * Both fields default to null, so either can be built alone.
 */
data class GetStatisticsLoanStatisticFragmentData(val loanStatistics: LoanStatistics? = null, private val throwable: Throwable? = null) : LoanStatisticsResult(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
