package com.dornevo.investor.nui.launch.sa.results

/**
 * Error-only result; nothing is needed beyond the optional throwable.
 */
data class LogoutSettingFragmentData(private val throwable: Throwable? = null) :
    FragmentData(throwable) {
    override fun getError(): Throwable? = throwable
}
