package com.dornevo.investor.nui.setting.aiOptOut

import com.dornevo.investor.repository.UserSessionRepository

class AIOptOutModule {
    /**
     * Every view model this factory creates shares the given repository.
     */
    fun provideFactory(iSettingRepo: UserSessionRepository): AIOptOutViewModelFactory {
        return AIOptOutViewModelFactory(iSettingRepo)
    }
}
