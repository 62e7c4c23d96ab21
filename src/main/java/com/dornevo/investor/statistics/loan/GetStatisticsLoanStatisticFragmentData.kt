/*
 * Loan statistics result holding optional statistics and an optional error, with the error also
 * passed to LoanStatisticsResult's constructor.
 */
package com.dornevo.investor.statistics.loan

import com.dornevo.investor.model.LoanStatistics

data class GetStatisticsLoanStatisticFragmentData(val loanStatistics: LoanStatistics? = null, override val error: Throwable? = null) : LoanStatisticsResult(error)
