package com.dornevo.investor.nui.launch.sa.results

/**
 * Error-only result; the default constructor builds the no-error instance.
 */
data class SaveSAFragmentData(private val throwable: Throwable? = null) :
    FragmentData(throwable) {
    override fun getError(): Throwable? = throwable
}
