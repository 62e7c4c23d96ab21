/*
 * Carries the redirect URL from starting a transaction, or the throwable if that failed; either
 * field may be null.
 */
package com.dornevo.investor.nui.funds.fpx.activitydata

data class StartTransactionActivityData(
    val redirectUrl: String? = null,
    private val throwable: Throwable? = null
) : FpxActivityData(throwable) {

    override val error: Throwable?
        get() = throwable

    override fun toString(): String {
        return "StartTransactionFpxActivityData(redirectUrl=$redirectUrl, throwable=$error)"
    }

}
