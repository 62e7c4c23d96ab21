/*
 * Holds a loaded loan, or the throwable when loading failed.
 */
package com.dornevo.investor.nui.crowdfunding.invest.state

import com.dornevo.investor.model.Loan

data class GetLoanInvestFragmentData(
    val loan: Loan? = null,
    val throwable: Throwable? = null
) : InvestFragmentData(throwable)
