/*
 * Logout result that holds only an optional error, null by default.
 */
package com.dornevo.investor.nui.launch.sa.results

data class LogoutSettingFragmentData(override val error: Throwable? = null) :
    FragmentData(error) {
}
