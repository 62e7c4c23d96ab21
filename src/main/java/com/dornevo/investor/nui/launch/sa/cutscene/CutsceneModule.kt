/*
 * Dagger module for the cutscene package that supplies a HomeViewModelFactory built from the
 * injected BaseRepository.
 */
package com.dornevo.investor.nui.launch.sa.cutscene

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

import dagger.Module
import dagger.Provides

@Module
class CutsceneModule {

    @Provides
    internal fun provideFactory(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
