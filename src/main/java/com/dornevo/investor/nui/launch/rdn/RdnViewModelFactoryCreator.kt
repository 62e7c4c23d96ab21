package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.repository.AccountRepository

/**
 * Builds the RdnViewModelFactory from an AccountRepository, which is passed through unchanged.
 */
class RdnViewModelFactoryCreator {

    fun create(iLaunchRepo: AccountRepository): RdnViewModelFactory {
        return RdnViewModelFactory(iLaunchRepo)
    }
}
