/*
 * Carries the platform agreement as a nullable HTML string alongside an optional error.
 */
package com.dornevo.investor.nui.launch.sa.results

data class GetPlatformAgreementFragmentData(
    val platformAgreementHtml: String? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
