package com.dornevo.investor.nui.hall.aiDeclareProgress

import com.dornevo.investor.repository.UserSessionRepository

class AIDeclareProgressFactoryProvider {
    /**
     * Each call builds a new factory around the repository it is given.
     */
    fun createAIDeclareFactory(iSettingRepo: UserSessionRepository): AIDeclareProgressViewModelFactory {
        return AIDeclareProgressViewModelFactory(iSettingRepo)
    }
}
