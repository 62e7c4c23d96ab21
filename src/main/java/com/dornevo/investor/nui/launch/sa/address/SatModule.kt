/*
 * Dagger module that builds the SatViewModelFactory from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.address

import com.dornevo.investor.repository.AccountRepository

import dagger.Module
import dagger.Provides

@Module
class SatModule {

    @Provides
    internal fun provideFactory(iLaunchRepo: AccountRepository): SatViewModelFactory {
        return SatViewModelFactory(iLaunchRepo)
    }
}
