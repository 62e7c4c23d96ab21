package com.dornevo.investor.nui.hall

import com.dornevo.investor.repository.UserSessionRepository

class HallFactoryProvider {
    /**
     * Each call builds a new factory around the repository it is given.
     */
    fun createHallFactory(iSettingRepo: UserSessionRepository) : HallViewModelFactory {
        return HallViewModelFactory(iSettingRepo)
    }
}
