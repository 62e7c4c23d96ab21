package com.dornevo.investor.nui.launch.myInfo.fillManually

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository
import dagger.Module
import dagger.Provides

@Module
class FillManuallyModule {
    /**
     * Wraps the given repository in a HomeViewModelFactory for the fill-manually screen.
     */
    @Provides
    fun provideViewModel(manager: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(manager)
    }
}
