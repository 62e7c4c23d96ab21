package com.dornevo.investor.nui.launch.sa.results

import app.network.client.VerificationType

/**
 * otpChannel has no default, so even an error result must name a channel.
 */
data class SendVerifySAFragmentData(
    val otpChannel: VerificationType,
    private val throwable: Throwable? = null,
) : FragmentData(throwable) {
    override fun getError(): Throwable? = throwable
}
