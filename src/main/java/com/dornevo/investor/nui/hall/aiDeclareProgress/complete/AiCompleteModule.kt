package com.dornevo.investor.nui.hall.aiDeclareProgress.complete

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class AiCompleteModule {

    /**
     * Each call returns a new factory wrapping the given repository.
     */
    fun provideViewModel(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
