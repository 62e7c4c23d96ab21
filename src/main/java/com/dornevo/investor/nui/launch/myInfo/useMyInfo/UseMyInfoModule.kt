package com.dornevo.investor.nui.launch.myInfo.useMyInfo

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository
import dagger.Module
import dagger.Provides

@Module
class UseMyInfoModule {
    /**
     * Wraps the given repository in a HomeViewModelFactory for the use-MyInfo screen.
     */
    @Provides
    fun provideViewModel(manager: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(manager)
    }
}
