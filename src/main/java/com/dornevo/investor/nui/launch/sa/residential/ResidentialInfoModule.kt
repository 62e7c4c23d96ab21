package com.dornevo.investor.nui.launch.sa.residential

import com.dornevo.investor.repository.AccountRepository

class ResidentialInfoModule {

    /**
     * Supplies the factory with the shared account repository.
     */
    fun provideFactory(iLaunchRepo: AccountRepository)
    = ResidentialInfoViewModelFactory(iLaunchRepo)
}
