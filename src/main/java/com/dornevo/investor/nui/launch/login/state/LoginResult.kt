/*
 * Sealed base for login screen results, each carrying an optional error.
 */
package com.dornevo.investor.nui.launch.login.state

import com.dornevo.investor.nui.base.ErrorData

sealed class LoginResult(override val error: Throwable?) : ErrorData(error)
