/*
 * Provides the view model factory for the RDN address screen, built from the injected
 * AccountRepository.
 */
package com.dornevo.investor.nui.launch.rdn.address

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdnAddressModule {

    @Provides
    fun provideViewModel(iLaunchRepo: AccountRepository) = RdnEcAddressViewModelFactory(iLaunchRepo)
}
