/*
 * Dagger module that builds the residential-address view model factory from whatever
 * AccountRepository the graph injects.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ResidentialAddressFactoryModule {

    @Provides
    fun createResidentialAddressFactory(iLaunchRepo: AccountRepository): ResidentialAddressViewModelFactory {
        return ResidentialAddressViewModelFactory(iLaunchRepo)
    }

}
