package com.dornevo.investor.nui.launch.sa.results

/**
 * Carries only an optional throwable; a no-argument instance has no error.
 */
data class CheckVerifyOTPFragmentData(private val throwable: Throwable? = null) :
    FragmentData(throwable) {
    override fun getError(): Throwable? = throwable
}
