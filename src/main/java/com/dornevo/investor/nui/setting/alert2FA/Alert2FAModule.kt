/*
 * Dagger module that supplies a HomeViewModelFactory built from the injected BaseRepository.
 */
package com.dornevo.investor.nui.setting.alert2FA

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class Alert2FAModule {
    @Provides
    fun provideHelper(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(
            iBaseRepo
        )
    }
}
