/*
 * State posted after a resend or phone confirmation, carrying an optional key.
 */
package com.dornevo.investor.nui.launch.twoFA.state

data class SendVerifyTwoFAActivityData(val key: String? = null, override val error: Throwable? = null) : TwoFAStateData(error)
