/*
 * Dagger module giving the error screen a HomeViewModelFactory built from the graph's
 * BaseRepository, with a new factory created on each request.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.error

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class ErrorModule {
    @Provides
    fun provideHomeViewModelFactory(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
