/*
 * Dagger module that builds a HomeViewModelFactory from the BaseRepository in the graph; it is
 * unscoped, so each injection gets a new factory.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.complete

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class AiCompleteModule {

    @Provides
    fun provideViewModel(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
