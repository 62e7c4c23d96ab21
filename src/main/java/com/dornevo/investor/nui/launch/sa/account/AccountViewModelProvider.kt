/*
 * Dagger module that supplies an AccountViewModelFactory built from an injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.account

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class AccountViewModelProvider {
    @Provides
    fun provideViewModelFactory(iLaunchRepo: AccountRepository) = AccountViewModelFactory(iLaunchRepo)
}
