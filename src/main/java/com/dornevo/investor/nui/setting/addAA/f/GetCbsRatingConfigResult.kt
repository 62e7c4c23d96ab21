/*
 * Result carrying the loaded FilterRange list for the Cbs rating config, or a throwable; both
 * default to null.
 */
package com.dornevo.investor.nui.setting.addAA.f

import com.dornevo.investor.model.FilterRange

data class GetCbsRatingConfigResult(val list: List<FilterRange>? = null, val throwable: Throwable? = null): AddAAResult(throwable) {
    override fun toString(): String {
        return "GetCbsRatingConfigActivityData(list=$list, throwable=$throwable)"
    }
}
