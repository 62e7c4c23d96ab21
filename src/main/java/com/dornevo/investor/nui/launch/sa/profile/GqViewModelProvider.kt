package com.dornevo.investor.nui.launch.sa.profile

import com.dornevo.investor.repository.AccountRepository

class GqViewModelProvider {

    /**
     * Each call builds a new factory around the given repository.
     */
    fun createViewModelFactory(iLaunchRepo: AccountRepository): GqViewModelFactory =
        GqViewModelFactory(
            iLaunchRepo
        )
}
