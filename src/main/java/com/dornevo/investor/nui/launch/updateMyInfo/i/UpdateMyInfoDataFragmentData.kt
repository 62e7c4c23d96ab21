/*
 * State posted after MyInfo reverification; a null error means success.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.i

data class UpdateMyInfoDataFragmentData(
        override val error: Throwable? = null
) : UpdateMyInfoState(error)
