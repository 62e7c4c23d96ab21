/*
 * Dagger module that builds the personal-info view model factory from the AccountRepository the
 * graph injects.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class PersonalInfoFactoryModule {

    @Provides
    fun createPersonalInfoFactory(iLaunchRepo: AccountRepository): PersonalInfoViewModelFactory {
        return PersonalInfoViewModelFactory(iLaunchRepo)
    }

}
