/*
 * Pairs bank and currency lists with an optional error. All three default to null, so each can be
 * left out when building an instance.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.Currency

data class GetBanksAndCurrenciesBankInfoFragmentData(
    val banks: List<Bank>? = null,
    val currencies: List<Currency>? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
