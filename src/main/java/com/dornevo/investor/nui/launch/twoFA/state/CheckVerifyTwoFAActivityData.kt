/*
 * State posted after a code check: the 2FA path fills the step fields, and phone verification
 * leaves them null.
 */
package com.dornevo.investor.nui.launch.twoFA.state

import app.network.client.Step
import com.dornevo.investor.profile.UserProfile

data class CheckVerifyTwoFAActivityData(
    val stepV2: UserProfile.ProfileStep? = null,
    val loginNextStep: Step? = null,
    val number: String? = null,
    override val error: Throwable? = null
) :
    TwoFAStateData(error)
