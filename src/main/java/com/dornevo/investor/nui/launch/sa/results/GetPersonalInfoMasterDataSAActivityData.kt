package com.dornevo.investor.nui.launch.sa.results

/**
 * Error-only result; instances with equal throwables compare equal as data classes.
 */
data class GetPersonalInfoMasterDataSAActivityData(private val throwable: Throwable? = null) :
    MasterDataActivityData(throwable) {
    override fun getError(): Throwable? = throwable
}
