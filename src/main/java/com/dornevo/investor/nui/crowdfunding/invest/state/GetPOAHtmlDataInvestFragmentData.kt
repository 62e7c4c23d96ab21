/*
 * Holds fetched HTML text, or the throwable when fetching failed.
 */
package com.dornevo.investor.nui.crowdfunding.invest.state

data class GetPOAHtmlDataInvestFragmentData(
    val html: String? = null,
    val throwable: Throwable? = null
) : InvestFragmentData(throwable)
