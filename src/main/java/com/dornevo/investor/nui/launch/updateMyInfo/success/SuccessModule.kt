/*
 * Dagger module giving the success screen a HomeViewModelFactory built from the graph's
 * BaseRepository, with a new factory created per request.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.success

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class SuccessModule {
    @Provides
    fun provideHomeViewModelFactory(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
