/*
 * Result of the loan amount range load. It holds either the fetched ranges with the caller's
 * settings and gold-tier bounds, or only an error, with the unused fields left null.
 */
package com.dornevo.investor.nui.setting.amount.data

import com.dornevo.investor.model.AmountRangeSettings
import com.dornevo.investor.model.LoanTypeSettings

data class GetLoanAmountRangeActivityData(
    val loanAmountRanges: List<AmountRangeSettings>? = null,
    val settingList: List<LoanTypeSettings.AmountSetting>? = null,
    val goldTierMinMaxList: LongArray? = null,
    override val error: Throwable? = null
) : AmountState(error) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLoanAmountRangeActivityData) return false

        if (loanAmountRanges != other.loanAmountRanges) return false
        if (settingList != other.settingList) return false
        // A data class compares LongArray fields by reference, so contentEquals compares them
        // element by element; two null arrays count as equal.
        if (!goldTierMinMaxList.contentEquals(other.goldTierMinMaxList)) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = loanAmountRanges?.hashCode() ?: 0
        result = 31 * result + (settingList?.hashCode() ?: 0)
        // contentHashCode keeps hashCode consistent with the element-wise equals above, and a null
        // array adds 0.
        result = 31 * result + (goldTierMinMaxList?.contentHashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }
}
