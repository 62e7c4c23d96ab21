/*
 * Fragment-level result bundling an SAValueLists, income ranges, industries and npwpTypes as TaxId
 * items with an optional throwable; each field defaults to null, so a caller can pass only the
 * payload or only the error.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.model.TaxId

data class GetSAValuesRdnFragmentData(
    val saValues: SAValueLists? = null,
    val incomeRanges: List<IncomeProfile>? = null,
    val industries: List<LookupItem>? = null,
    val npwpTypes: List<TaxId>? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
