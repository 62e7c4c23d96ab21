package com.dornevo.investor.nui.launch.myInfo.createAccount

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository
import dagger.Module
import dagger.Provides

@Module
class CreateAccountModule {
    /**
     * Wraps the given repository in a HomeViewModelFactory for the create-account screen.
     */
    @Provides
    fun provideViewModel(manager: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(manager)
    }
}
