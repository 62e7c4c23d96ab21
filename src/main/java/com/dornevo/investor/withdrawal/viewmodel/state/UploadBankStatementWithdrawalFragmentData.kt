package com.dornevo.investor.withdrawal.viewmodel.state

/**
 * path and docId default to null; an error instance sets only error.
 */
data class UploadBankStatementWithdrawalFragmentData (
        val path: String? = null,
        val docId: Long? = null,
        override val error: Throwable? = null
): WithdrawalFragmentData(error)
