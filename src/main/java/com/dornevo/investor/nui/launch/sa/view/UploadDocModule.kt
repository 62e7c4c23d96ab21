/*
 * Dagger module that builds UploadDocViewModelFactory from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.view

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class UploadDocModule {
    @Provides
    fun provideFactory(iLaunchRepo: AccountRepository): UploadDocViewModelFactory {
        return UploadDocViewModelFactory(iLaunchRepo)
    }
}
