/*
 * Master data result carrying nothing but an optional error, which defaults to null.
 */
package com.dornevo.investor.nui.launch.sa.results

data class GetPersonalInfoMasterDataSAActivityData(override val error: Throwable? = null) :
    MasterDataActivityData(error) {
}
