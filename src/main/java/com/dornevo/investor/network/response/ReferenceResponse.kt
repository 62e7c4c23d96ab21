/*
 * Response built through its constructor with a profile step, a Step reference and a token.
 */
package com.dornevo.investor.network.response

import app.network.client.Step
import com.dornevo.investor.profile.UserProfile

class ReferenceResponse(
	val type: UserProfile.ProfileStep? = null,
	val reference: Step? = null,
	val token: String? = null,
	email: String? = null
) : BaseResponse()
