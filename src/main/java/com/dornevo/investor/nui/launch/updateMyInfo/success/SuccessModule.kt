package com.dornevo.investor.nui.launch.updateMyInfo.success

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class SuccessModule {
    /**
     * Wraps the given repository in a HomeViewModelFactory for the success screen.
     */
    fun provideHomeViewModelFactory(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
