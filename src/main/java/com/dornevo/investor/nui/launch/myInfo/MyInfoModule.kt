/*
 * Dagger module that gives the MyInfo screen a view model factory built from the injected
 * AccountRepository.
 */
package com.dornevo.investor.nui.launch.myInfo

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class MyInfoModule {
    @Provides
    fun provideViewModelFactory(iLaunchRepo: AccountRepository) = MyInfoViewModelFactory(iLaunchRepo)
}
