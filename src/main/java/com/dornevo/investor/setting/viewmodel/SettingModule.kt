package com.dornevo.investor.setting.viewmodel

import com.dornevo.investor.repository.UserSessionRepository

class SettingModule {

    /**
     * Each call wraps the given session repository in a new SettingViewModelFactory.
     */
    fun createFactory(iSettingRepo: UserSessionRepository) = SettingViewModelFactory(iSettingRepo)

}
