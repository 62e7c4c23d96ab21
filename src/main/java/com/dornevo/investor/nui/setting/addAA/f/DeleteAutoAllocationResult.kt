/*
 * Delete outcome that carries only an optional throwable, null by default.
 */
package com.dornevo.investor.nui.setting.addAA.f

data class DeleteAutoAllocationResult(val throwable: Throwable? = null): AddAAResult(throwable) {
    override fun toString(): String {
        return "DeleteAutoAllocationActivityData(throwable=$throwable)"
    }
}
