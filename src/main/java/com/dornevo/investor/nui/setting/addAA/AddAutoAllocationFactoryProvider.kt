package com.dornevo.investor.nui.setting.addAA

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Each call builds a new factory around the given repository; nothing is cached here.
 */
class AddAutoAllocationFactoryProvider {
    fun createViewModelFactory(
        iSettingRepo: UserSessionRepository
    ): AddAutoAllocationViewModelFactory {
        return AddAutoAllocationViewModelFactory(iSettingRepo)
    }
}
