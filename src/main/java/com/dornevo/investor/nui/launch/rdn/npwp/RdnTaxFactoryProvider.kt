/*
 * Dagger module that supplies the RDN tax view model factory, built around the injected account
 * repository.
 */
package com.dornevo.investor.nui.launch.rdn.npwp

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdnTaxFactoryProvider {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository) = RdnTaxViewModelFactory(iLaunchRepo)
}
