/*
 * Provides the dagger graph with the MyInfo error screen's HomeViewModelFactory, built over the
 * injected BaseRepository.
 */
package com.dornevo.investor.nui.launch.myInfo.error

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository
import dagger.Module
import dagger.Provides

@Module
class ErrorModule {
    @Provides
    fun provideViewModel(manager: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(manager)
    }
}
