package com.dornevo.investor.nui.launch.forgotPassword.state

/**
 * Posted once the reset link was requested (message from the server, may be null), or with the
 * error of the request.
 */
data class ForgotPasswordActivityData(
    val message: String? = null,
    override val error: Throwable? = null
) : ForgotPasswordResult(error)
