package com.dornevo.investor.nui.launch.sa.password

import com.dornevo.investor.repository.AccountRepository

class RdaFactoryModule {

    /**
     * Builds the factory that hands the account repository to each RdaViewModel.
     */
    fun provideFactory(iLaunchRepo: AccountRepository) =
        RdaViewModelFactory(
            iLaunchRepo
        )
}
