/*
 * Result of submitting a withdrawal request: isSuccess defaults to false and error to null.
 */
package com.dornevo.investor.withdrawal.viewmodel.state

data class SubmitWithdrawalRequestWithdrawalFragmentData(
        val isSuccess: Boolean = false,
        override val error: Throwable? = null
): WithdrawalFragmentData(error)
