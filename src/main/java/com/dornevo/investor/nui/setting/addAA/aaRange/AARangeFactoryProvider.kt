package com.dornevo.investor.nui.setting.addAA.aaRange

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Builds the amount-range factory around the given session repository. Each call returns a new
 * factory.
 */
class AARangeFactoryProvider {
    fun createFactory(iSettingRepo: UserSessionRepository): AARangeViewModelFactory {
        return AARangeViewModelFactory(iSettingRepo)
    }
}
