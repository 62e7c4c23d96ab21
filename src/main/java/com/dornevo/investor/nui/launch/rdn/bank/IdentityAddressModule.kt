/*
 * Dagger module that builds the view model factory from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.rdn.bank

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class IdentityAddressModule {
    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository) = IdentityAddressViewModelFactory(iLaunchRepo)
}
