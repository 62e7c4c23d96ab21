/*
 * Dagger module that builds the opt-out view model factory from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.aiOptOut

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AIOptOutModule {
    @Provides
    fun provideFactory(iSettingRepo: UserSessionRepository): AIOptOutViewModelFactory {
        return AIOptOutViewModelFactory(iSettingRepo)
    }
}
