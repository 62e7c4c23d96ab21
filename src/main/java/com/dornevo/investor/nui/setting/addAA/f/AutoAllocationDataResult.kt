/*
 * Result carrying a map of AAConfig entries keyed by string, or a throwable; both default to null.
 */
package com.dornevo.investor.nui.setting.addAA.f

import com.dornevo.investor.model.AAConfig

data class AutoAllocationDataResult(val data: Map<String, AAConfig?>? = null, val throwable: Throwable? = null): AddAAResult(throwable) {
    override fun toString(): String {
        return "DataAddAutoAllocationActivityData(map=$data, throwable=$throwable)"
    }
}
