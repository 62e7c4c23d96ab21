package com.dornevo.investor.nui.launch.updateMyInfo

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

/**
 * UpdateMyInfoModule module used to provide the view model factory
 */
@Module
class UpdateMyInfoModule {


    /**
     * Provide interactor
     * provide UpdateMyInfoViewModelFactory built from the launch repository
     * @return UpdateMyInfoViewModelFactory
     */
    @Provides
    fun provideInteractor(iLaunchRepo: AccountRepository): UpdateMyInfoViewModelFactory {

       // The factory receives the repository passed in here, and the view model gets its data from
       // it.
       return UpdateMyInfoViewModelFactory(iLaunchRepo)
    }
}
