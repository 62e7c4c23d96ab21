/*
 * Dagger module that builds RdnEcCountryViewModelFactory from the injected AccountRepository for
 * the country screen.
 */
package com.dornevo.investor.nui.launch.rdn.view

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdnEcCountryFactoryProvider {

    @Provides
    fun createFactory(iLaunchRepo: AccountRepository) = RdnEcCountryViewModelFactory(iLaunchRepo)
}
