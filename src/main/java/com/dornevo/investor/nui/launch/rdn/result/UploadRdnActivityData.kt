/*
 * Activity-level result holding just an optional throwable, which error returns.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class UploadRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
