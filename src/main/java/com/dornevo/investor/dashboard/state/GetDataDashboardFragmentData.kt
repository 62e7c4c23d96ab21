/*
 * State pairing transactions with an optional summary; the whole pair is null when only an error
 * is carried.
 */
package com.dornevo.investor.dashboard.state

import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.InvestorTransactions

data class GetDataDashboardFragmentData(
    val data: Pair<InvestorTransactions, InvestorSummary?>? = null,
    override val error: Throwable? = null
) : DashboardFragmentData(error)
