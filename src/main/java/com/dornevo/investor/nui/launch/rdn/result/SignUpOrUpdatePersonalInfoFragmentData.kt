/*
 * Fragment-level result whose sole state is an optional throwable, returned unchanged by error.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class SignUpOrUpdatePersonalInfoFragmentData(
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
