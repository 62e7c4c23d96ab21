/*
 * Master data result with no payload besides an optional error, which defaults to null.
 */
package com.dornevo.investor.nui.launch.sa.results

data class GetWealthInfoOneMasterDataSAActivityData(override val error: Throwable? = null) :
    MasterDataActivityData(error) {
}
