/*
 * Sealed base of the update-MyInfo states, handing the error up to ErrorData.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.i

import com.dornevo.investor.nui.base.ErrorData

sealed class UpdateMyInfoState(
        override val error: Throwable?
) : ErrorData(error)
