/*
 * Activity-level result carrying nothing but an optional throwable, surfaced through the error
 * getter.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class GetPersonalInfoMasterDataRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
