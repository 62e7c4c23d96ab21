package com.dornevo.investor.nui.launch.sa.results

/**
 * Separate type, so WealthInfoOne and Two results never compare equal.
 */
data class GetWealthInfoTwoMasterDataSAActivityData(private val throwable: Throwable? = null) :
    MasterDataActivityData(throwable) {
    override fun getError(): Throwable? = throwable
}
