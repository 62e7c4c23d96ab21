/*
 * Dagger module that builds RdnViewModelFactory from an injected AccountRepository, so the
 * activity's factory gets that repository.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdnViewModelFactoryCreator {

    @Provides

    fun create(iLaunchRepo: AccountRepository): RdnViewModelFactory {
        return RdnViewModelFactory(iLaunchRepo)
    }
}
