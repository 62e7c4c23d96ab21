/*
 * Dagger module that supplies an RdaViewModelFactory built from the injected AccountRepository for
 * RdaFragment's view model.
 */
package com.dornevo.investor.nui.launch.sa.password

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdaFactoryModule {

    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository) =
        RdaViewModelFactory(
            iLaunchRepo
        )
}
