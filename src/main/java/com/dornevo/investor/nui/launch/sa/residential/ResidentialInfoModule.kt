/*
 * Supplies Dagger with a residential-info view model factory built on the account repository.
 */
package com.dornevo.investor.nui.launch.sa.residential

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ResidentialInfoModule {

    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository)
    = ResidentialInfoViewModelFactory(iLaunchRepo)
}
