package com.dornevo.investor.nui.launch.forgotPassword.state

import com.dornevo.investor.nui.base.ErrorData

/**
 * Results of the forgot-password request; error is passed straight to ErrorData.
 */
sealed class ForgotPasswordResult(override val error: Throwable?) : ErrorData(error)
