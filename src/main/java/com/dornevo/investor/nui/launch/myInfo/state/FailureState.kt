package com.dornevo.investor.nui.launch.myInfo.state

import com.dornevo.investor.nui.base.ErrorData

/**
 * States MyInfoViewModel posts to MyInfoActivity; a null error means the call succeeded.
 */
sealed class FailureState(override val error: Throwable?) : ErrorData(error)
