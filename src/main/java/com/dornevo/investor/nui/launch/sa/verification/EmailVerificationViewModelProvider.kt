package com.dornevo.investor.nui.launch.sa.verification

import com.dornevo.investor.repository.AccountRepository

/**
 * Returns an OtpViewModelFactory backed by the given repository for the email step.
 */
class EmailVerificationViewModelProvider {
    fun createViewModel(iLaunchRepo: AccountRepository) = OtpViewModelFactory(iLaunchRepo)
}
