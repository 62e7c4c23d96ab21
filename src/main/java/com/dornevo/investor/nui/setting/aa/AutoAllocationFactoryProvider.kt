package com.dornevo.investor.nui.setting.aa

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Each call builds a new factory around the given repository; nothing is cached here.
 */
class AutoAllocationFactoryProvider {
    fun createViewModelFactory(
        iSettingRepo: UserSessionRepository
    ): AutoAllocationViewModelFactory {
        return AutoAllocationViewModelFactory(iSettingRepo)
    }
}
