/*
 * Activity-level result carrying only an optional throwable, which error returns.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class SignUpRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
