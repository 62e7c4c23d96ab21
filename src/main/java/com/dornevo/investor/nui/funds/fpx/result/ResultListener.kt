/*
 * Callbacks ResultFragment invokes on its host for button taps and empty history.
 */
package com.dornevo.investor.nui.funds.fpx.result

interface ResultListener {

    fun onRetryClicked()

    fun onDashboardClicked()

    fun onBrowseLoansClicked()

    fun onDepositHistoryEmpty()

}
