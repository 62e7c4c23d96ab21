package com.dornevo.investor.nui.launch.sa.otp

import com.dornevo.investor.repository.AccountRepository

class OtpViewModelFactory {
    /**
     * Wraps the repository in the OtpViewModelFactory2 that OtpFragment is typed on.
     */
    fun createPresenter(iLaunchRepo: AccountRepository): OtpViewModelFactory2 {
        return OtpViewModelFactory2(iLaunchRepo)
    }
}
