/*
 * Activity-level result whose only state is an optional throwable, returned unchanged by the error
 * override.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class GetBankInfoMasterDataRdnActivityData(
    private val throwable: Throwable? = null
) : RdnActivityData(throwable) {
    override val error: Throwable?
        get() = throwable
}
