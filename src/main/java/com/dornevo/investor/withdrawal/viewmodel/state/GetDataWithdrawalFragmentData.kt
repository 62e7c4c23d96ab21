/*
 * Withdrawal state carrying bank accounts and withdrawal reason strings together, or an error;
 * every field defaults to null.
 */
package com.dornevo.investor.withdrawal.viewmodel.state

import com.dornevo.investor.model.BankAccount

data class GetDataWithdrawalFragmentData(
        val bankAccountList: List<BankAccount>? = null,
        val withdrawalReasons: List<String>? = null,
        override val error: Throwable? = null
): WithdrawalFragmentData(error)
