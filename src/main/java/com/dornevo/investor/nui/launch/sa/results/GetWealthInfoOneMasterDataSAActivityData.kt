package com.dornevo.investor.nui.launch.sa.results

/**
 * Error-only result, kept a distinct type from WealthInfoTwo despite identical shape.
 */
data class GetWealthInfoOneMasterDataSAActivityData(private val throwable: Throwable? = null) :
    MasterDataActivityData(throwable) {
    override fun getError(): Throwable? = throwable
}
