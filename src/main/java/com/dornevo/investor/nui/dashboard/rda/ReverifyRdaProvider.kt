package com.dornevo.investor.nui.dashboard.rda

import com.dornevo.investor.repository.AccountRepository

class ReverifyRdaProvider {
    /**
     * Builds the factory that passes this repository to ReverifyRdaViewModel.
     */
    fun provideFactory(iLaunchRepo: AccountRepository): ReverifyRdaViewModelFactory {
        return ReverifyRdaViewModelFactory(iLaunchRepo)
    }
}
