package com.dornevo.investor.nui.setting.addAA.cbsRating

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Builds the CBS rating factory around the given session repository. Each call returns a new
 * factory.
 */
class CbsRatingFactoryProvider {
    fun createFactory(iSettingRepo: UserSessionRepository): CbsRatingViewModelFactory {
        return CbsRatingViewModelFactory(iSettingRepo)
    }
}
