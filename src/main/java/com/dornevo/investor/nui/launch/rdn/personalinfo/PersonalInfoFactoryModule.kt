package com.dornevo.investor.nui.launch.rdn.personalinfo

import com.dornevo.investor.repository.AccountRepository

class PersonalInfoFactoryModule {

    /**
     * Each call makes a new factory around the given repository.
     */
    fun createPersonalInfoFactory(iLaunchRepo: AccountRepository): PersonalInfoViewModelFactory {
        return PersonalInfoViewModelFactory(iLaunchRepo)
    }

}
