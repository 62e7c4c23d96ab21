package com.dornevo.investor.withdrawal.viewmodel.state

import com.dornevo.investor.model.InvestorTransactions

/**
 * Both fields default to null, so an error instance sets only error.
 */
data class GetAccountSummaryWithdrawalFragmentData (
        val accountSummary: InvestorTransactions? = null,
        override val error: Throwable? = null

): WithdrawalFragmentData(error)
