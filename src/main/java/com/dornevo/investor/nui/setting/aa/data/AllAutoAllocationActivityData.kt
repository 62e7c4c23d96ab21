/*
 * Result posted by the auto allocation screen's list load and terms acceptance, holding either the
 * loaded LoanTypeSettings list or the error, with value equality over both.
 */
package com.dornevo.investor.nui.setting.aa.data

import com.dornevo.investor.model.LoanTypeSettings

class AllAutoAllocationActivityData(
    val list: List<LoanTypeSettings>? = null,
    error: Throwable? = null
) : ResultData(error) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllAutoAllocationActivityData) return false
        return list == other.list && error == other.error
    }

    override fun hashCode(): Int {
        val listHash = list?.hashCode() ?: 0
        val errorHash = error?.hashCode() ?: 0
        // Combines the two parts as listHash * 31 + errorHash, so a list hashing to 2 with no
        // error gives 62; null parts count as 0, which keeps hashCode consistent with equals.
        return listHash * 31 + errorHash
    }

    override fun toString(): String {
        return "AllAutoAllocationActivityData(list=$list, throwable=$error)"
    }
}
