/*
 * Holds a deposit-history count or the throwable from fetching it; error returns that throwable,
 * and toString prints both fields.
 */
package com.dornevo.investor.nui.funds.fpx.activitydata

data class DepositHistoryCountActivityData(
    val count: Int? = null,
    private val throwable: Throwable? = null
) : FpxActivityData(throwable) {

    override val error: Throwable?
        get() = throwable

    override fun toString(): String {
        return "GetDepositHistryCountFpxActivityData(count=$count, throwable=$error)"
    }

}
