package com.dornevo.investor.nui.setting.alert2FA

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class Alert2FAModule {
    /**
     * Builds the shared HomeViewModelFactory on the given base repository.
     */
    fun provideHelper(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(
            iBaseRepo
        )
    }
}
