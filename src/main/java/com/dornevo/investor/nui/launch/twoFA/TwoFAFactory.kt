/*
 * Dagger module that provides the two-factor view model factory, built from the account
 * repository.
 */
package com.dornevo.investor.nui.launch.twoFA

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class TwoFAFactory {
    @Provides
    fun create(iLaunchRepo: AccountRepository)= TwoFAViewModelFactory(iLaunchRepo)
}
