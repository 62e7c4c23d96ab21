/*
 * Activity-level result holding only an optional throwable, which error returns as passed in.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class GetWealthInfoTwoMasterDataRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
