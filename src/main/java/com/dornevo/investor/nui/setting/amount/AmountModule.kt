/*
 * Provides the screen's view model factory to Dagger, built from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.amount

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AmountModule {

    @Provides
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): AmountViewModelFactory {
        return AmountViewModelFactory(iSettingRepo)
    }
}
