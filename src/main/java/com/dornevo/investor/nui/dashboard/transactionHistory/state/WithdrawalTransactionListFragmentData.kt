/*
 * Carries an optional withdrawal transaction list and an optional error, which becomes the state's
 * cause.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory.state

import com.dornevo.investor.model.Transaction

data class WithdrawalTransactionListFragmentData(
    val withdrawalList: List<Transaction>? = null,
    override val error: Throwable? = null
) : TransactionListState(error)
