/*
 * A LogoutSelectCountryActivityState case holding nothing but an optional error, null by default.
 */
package com.dornevo.investor.nui.launch.selectCountry.g

data class LogoutSelectCountryActivityData(
    override val error: Throwable? = null
) : LogoutSelectCountryActivityState(error)
