/*
 * Activity-level result whose single optional throwable is exposed unchanged by the error getter.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class GetWealthInfoOneMasterDataRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
