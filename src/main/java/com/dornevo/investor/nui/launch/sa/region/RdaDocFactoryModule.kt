package com.dornevo.investor.nui.launch.sa.region

import com.dornevo.investor.repository.AccountRepository

class RdaDocFactoryModule {

    /**
     * Builds the factory that hands the account repository to each RdaDocViewModel.
     */
    fun provideFactory(iLaunchRepo: AccountRepository) =
        RdaDocViewModelFactory(
            iLaunchRepo
        )
}
