package com.dornevo.investor.nui.launch.updateMyInfo.error

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class ErrorModule {
    /**
     * Wraps the given repository in a HomeViewModelFactory for the error screen.
     */
    fun provideHomeViewModelFactory(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
