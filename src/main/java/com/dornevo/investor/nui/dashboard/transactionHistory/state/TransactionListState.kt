/*
 * Sealed base for transaction list states; it exposes its constructor cause as the error.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory.state

import com.dornevo.investor.nui.base.ErrorData

sealed class TransactionListState(private val cause: Throwable?) : ErrorData(cause) {

    override val error: Throwable?
        get() = cause

}
