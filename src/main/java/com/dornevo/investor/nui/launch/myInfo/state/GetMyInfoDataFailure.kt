package com.dornevo.investor.nui.launch.myInfo.state

/**
 * Posted by fetchMyInfo: without an error the MyInfo data was stored, with one the fetch failed.
 */
data class GetMyInfoDataFailure(override val error: Throwable? = null) : FailureState(error)
