/*
 * Pairs the OTP channel with an optional error. Unlike the other results, otpChannel has no
 * default, so even an error instance must name a VerificationType.
 */
package com.dornevo.investor.nui.launch.sa.results

import app.network.client.VerificationType

data class SendVerifySAFragmentData(
    val otpChannel: VerificationType,
    override val error: Throwable? = null,
) : FragmentData(error) {
}
