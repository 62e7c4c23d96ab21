package com.dornevo.investor.nui.launch.sa.results

/**
 * platformAgreementHtml is nullable, so callers must handle its absence.
 */
data class GetPlatformAgreementFragmentData(
    val platformAgreementHtml: String? = null,
    private val throwable: Throwable? = null
) : FragmentData(throwable) {
    override fun getError(): Throwable? = throwable
}
