/*
 * Dagger module that passes the injected AccountRepository to a new RdnWealthInfoViewModelFactory
 * each time that factory is requested.
 */
package com.dornevo.investor.nui.launch.rdn.wealth

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdnWealthInfoFactoryProvider {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository): RdnWealthInfoViewModelFactory {
        return RdnWealthInfoViewModelFactory(iLaunchRepo)
    }
}
