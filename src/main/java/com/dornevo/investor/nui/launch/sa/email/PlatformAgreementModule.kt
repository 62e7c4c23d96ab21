/*
 * Supplies the agreement view model factory to Dagger, building it from the injected
 * AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.email

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class PlatformAgreementModule {
    @Provides
    fun provideViewModelFactory(iLaunchRepo: AccountRepository): PlatformAgreementViewModelFactory {
        return PlatformAgreementViewModelFactory(iLaunchRepo)
    }
}
