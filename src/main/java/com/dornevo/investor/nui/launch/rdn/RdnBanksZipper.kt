/*
 * Waits on banks and currencies through Single.zip and returns a new empty bank-info result,
 * ignoring both lists.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.Currency
import com.dornevo.investor.nui.launch.rdn.result.GetBankInfoMasterDataRdnActivityData
import io.reactivex.functions.BiFunction

object RdnBanksZipper : BiFunction<List<Bank>, List<Currency>, GetBankInfoMasterDataRdnActivityData> {
    override fun apply(t1: List<Bank>, t2: List<Currency>) = GetBankInfoMasterDataRdnActivityData()
}
