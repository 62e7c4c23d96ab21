/*
 * Holds one optional error, null by default, and passes it to FragmentData's constructor.
 */
package com.dornevo.investor.nui.launch.sa.results

data class SignUpOrUpdatePersonalInfoFragmentData(override val error: Throwable? = null
) : FragmentData(error)
