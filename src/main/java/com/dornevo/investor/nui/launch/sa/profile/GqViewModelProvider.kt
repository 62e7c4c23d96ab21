/*
 * Dagger module that provides a GqViewModelFactory built from the injected AccountRepository, with
 * no scope annotation.
 */
package com.dornevo.investor.nui.launch.sa.profile

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class GqViewModelProvider {

    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository): GqViewModelFactory =
        GqViewModelFactory(
            iLaunchRepo
        )
}
