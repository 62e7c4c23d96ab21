/*
 * Dagger module that builds the ReverifyRdaViewModelFactory and hands it the injected
 * AccountRepository unchanged.
 */
package com.dornevo.investor.nui.dashboard.rda

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ReverifyRdaProvider {
    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository): ReverifyRdaViewModelFactory {
        return ReverifyRdaViewModelFactory(iLaunchRepo)
    }
}
