/*
 * Gathers SAValueLists, income ranges and industry lookup items with an optional error. Every
 * field defaults to null, so any subset can be supplied when an instance is built.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.profile.SAValueLists

data class SAValuesWealthInfoFragmentData(
    val saValues: SAValueLists? = null,
    val incomeRanges: List<IncomeProfile>? = null,
    val industries: List<LookupItem>? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
