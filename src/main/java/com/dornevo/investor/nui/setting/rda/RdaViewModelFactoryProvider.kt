package com.dornevo.investor.nui.setting.rda

import com.dornevo.investor.repository.UserSessionRepository

class RdaViewModelFactoryProvider {

    /**
     * Each call returns a new factory around the given repository.
     */
    fun createViewModelFactory(iSettingRepo: UserSessionRepository) =
        RdaViewModelFactory(iSettingRepo)

}
