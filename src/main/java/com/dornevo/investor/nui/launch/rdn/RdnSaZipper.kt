/*
 * Combines the three sources zipped in loadSaValues into one result. The values, income profiles
 * and lookup items are all ignored and a new empty wealth-info-two result is returned, so only the
 * success or failure of the zip matters.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.nui.launch.rdn.result.GetWealthInfoTwoMasterDataRdnActivityData
import com.dornevo.investor.profile.SAValueLists
import io.reactivex.functions.Function3

object RdnSaZipper : Function3<SAValueLists, List<IncomeProfile>, List<LookupItem>, GetWealthInfoTwoMasterDataRdnActivityData> {
    override fun apply(values: SAValueLists, incomeProfile: List<IncomeProfile>, paymentMethods: List<LookupItem>): GetWealthInfoTwoMasterDataRdnActivityData = GetWealthInfoTwoMasterDataRdnActivityData()
}
