package com.dornevo.investor.nui.setting.borrowerExposure

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Builds the ViewModel factory around the given repository.
 */
class BorrowerExposureProvider {

    fun createFactory(iSettingRepo: UserSessionRepository): BorrowerExposureViewModelFactory {
        return BorrowerExposureViewModelFactory(iSettingRepo)
    }
}
