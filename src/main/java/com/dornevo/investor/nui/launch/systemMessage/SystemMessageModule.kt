package com.dornevo.investor.nui.launch.systemMessage

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class SystemMessageModule {
    /**
     * Returns a new factory on each call, wrapping the given repository.
     */
    fun provideRepository(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
