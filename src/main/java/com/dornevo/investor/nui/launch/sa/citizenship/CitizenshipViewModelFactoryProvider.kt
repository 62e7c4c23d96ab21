/*
 * Dagger module that supplies a CitizenshipViewModelFactory built from the injected
 * AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.citizenship

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class CitizenshipViewModelFactoryProvider {
    @Provides
    fun createFactory(iLaunchRepo: AccountRepository) = CitizenshipViewModelFactory(iLaunchRepo)
}
