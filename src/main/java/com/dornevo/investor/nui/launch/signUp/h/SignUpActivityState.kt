/*
 * Sealed root of the sign-up screen's states, forwarding each case's error to ErrorData.
 */
package com.dornevo.investor.nui.launch.signUp.h

import com.dornevo.investor.nui.base.ErrorData

sealed class SignUpActivityState(override val error: Throwable?) : ErrorData(error)
