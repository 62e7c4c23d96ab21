/*
 * State posted after the MyInfo fetch; a null error means success.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.i

data class GetUpdateMyInfoDataFragmentData(
        override val error: Throwable? = null
) : UpdateMyInfoState(error)
