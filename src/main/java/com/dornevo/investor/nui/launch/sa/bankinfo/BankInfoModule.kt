/*
 * Dagger module that supplies BankInfoViewModelFactory, built from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class BankInfoModule {

    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository): BankInfoViewModelFactory {
        return BankInfoViewModelFactory(iLaunchRepo)
    }
}
