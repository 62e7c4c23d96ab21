/*
 * Dagger module that provides an RdaDocViewModelFactory from the injected AccountRepository for
 * the document agreement screen.
 */
package com.dornevo.investor.nui.launch.sa.region

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class RdaDocFactoryModule {

    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository) =
        RdaDocViewModelFactory(
            iLaunchRepo
        )
}
