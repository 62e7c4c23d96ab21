package com.dornevo.investor.nui.launch.rdn.address2

import com.dornevo.investor.repository.AccountRepository

class ResidentialAddressFactoryModule {

    /**
     * Each call makes a new factory around the given repository.
     */
    fun createResidentialAddressFactory(iLaunchRepo: AccountRepository): ResidentialAddressViewModelFactory {
        return ResidentialAddressViewModelFactory(iLaunchRepo)
    }

}
