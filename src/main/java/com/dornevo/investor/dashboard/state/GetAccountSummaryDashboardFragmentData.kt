/*
 * Account summary state, holding the fetched summary or, when loading fails, null with error set.
 */
package com.dornevo.investor.dashboard.state

import com.dornevo.investor.model.InvestorTransactions

data class GetAccountSummaryDashboardFragmentData(
    val accountSummary: InvestorTransactions? = null,
    override val error: Throwable? = null
) : DashboardFragmentData(error)
