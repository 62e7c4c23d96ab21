package com.dornevo.investor.nui.launch.sa.email

import com.dornevo.investor.repository.AccountRepository

class PlatformAgreementModule {
    /**
     * Builds the view model factory from the account repository.
     */
    fun provideViewModelFactory(iLaunchRepo: AccountRepository): PlatformAgreementViewModelFactory {
        return PlatformAgreementViewModelFactory(iLaunchRepo)
    }
}
