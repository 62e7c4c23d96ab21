/*
 * Result of making an investment: a success flag and message, or a throwable.
 */
package com.dornevo.investor.nui.crowdfunding.invest.state

data class MakeInvestmentLoanInvestFragmentData(
    val ok: Boolean? = null,
    val message: String? = null,
    val throwable: Throwable? = null
) : InvestFragmentData(throwable)
