/*
 * Holds only an optional error, null by default, and carries no other result data.
 */
package com.dornevo.investor.nui.launch.sa.results

data class CheckVerifyOTPFragmentData(override val error: Throwable? = null) :
    FragmentData(error) {
}
