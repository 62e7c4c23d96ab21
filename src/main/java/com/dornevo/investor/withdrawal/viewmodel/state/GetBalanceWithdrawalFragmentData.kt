package com.dornevo.investor.withdrawal.viewmodel.state

/**
 * Withdrawal state holding a balance or an error, each defaulting to null.
 */
data class GetBalanceWithdrawalFragmentData (
        val balance: Double? = null,
        override val error: Throwable? = null
): WithdrawalFragmentData(error)
