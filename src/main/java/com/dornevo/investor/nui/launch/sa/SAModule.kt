/*
 * A Dagger module that supplies SaViewModelFactory, built from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class SAModule {
    @Provides
    fun create(iLaunchRepo: AccountRepository): SaViewModelFactory =
        SaViewModelFactory(iLaunchRepo)
}
