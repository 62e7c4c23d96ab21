/*
 * Dagger module that builds a HomeViewModelFactory from the injected BaseRepository.
 */
package com.dornevo.investor.nui.launch.systemMessage

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class SystemMessageModule {
    @Provides
    fun provideRepository(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
