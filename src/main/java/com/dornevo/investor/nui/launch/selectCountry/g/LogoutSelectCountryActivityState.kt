/*
 * Sealed base for the logout country-selection states, passing each case's error up to ErrorData.
 */
package com.dornevo.investor.nui.launch.selectCountry.g

import com.dornevo.investor.nui.base.ErrorData

sealed class LogoutSelectCountryActivityState(override val error: Throwable?) : ErrorData(error)
