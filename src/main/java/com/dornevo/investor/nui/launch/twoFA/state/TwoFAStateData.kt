/*
 * Sealed root of the states TwoFAViewModel posts, passing error to ErrorData.
 */
package com.dornevo.investor.nui.launch.twoFA.state

import com.dornevo.investor.nui.base.ErrorData

sealed class TwoFAStateData(override val error: Throwable?) : ErrorData(error)
