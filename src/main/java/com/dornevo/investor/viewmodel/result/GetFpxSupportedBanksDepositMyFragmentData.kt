/*
 * Result pairing an optional FPX bank list with an optional error; both default to null.
 */
package com.dornevo.investor.viewmodel.result

import com.dornevo.investor.model.BankInfo

data class GetFpxSupportedBanksDepositMyFragmentData(
    val fpxBankList: List<BankInfo>? = null,
    override val error: Throwable? = null
): Failure(error)
