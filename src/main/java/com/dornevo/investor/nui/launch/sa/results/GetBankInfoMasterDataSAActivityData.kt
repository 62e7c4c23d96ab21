package com.dornevo.investor.nui.launch.sa.results

/**
 * Error-only result; throwable still takes part in equals and hashCode.
 */
data class GetBankInfoMasterDataSAActivityData(private val throwable: Throwable? = null) :
    MasterDataActivityData(throwable) {
    override fun getError(): Throwable? = throwable
}
