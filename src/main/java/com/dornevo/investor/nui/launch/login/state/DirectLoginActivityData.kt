/*
 * Carries one login outcome: the step, next step and token on success, or just the error, with
 * signInSilently defaulting to false.
 */
package com.dornevo.investor.nui.launch.login.state

import app.network.client.Step
import com.dornevo.investor.profile.UserProfile.ProfileStep

data class DirectLoginActivityData(
  val stepV2: ProfileStep? = null,
  val loginNextStep: Step? = null,
  val number: String? = null,
  val fromInput: Boolean? = null,
  val signInSilently: Boolean = false,
  override val error: Throwable? = null
) : LoginResult(error)
