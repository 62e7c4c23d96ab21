/*
 * Dagger module that supplies BorrowerExposureViewModelFactory, building a new one from the
 * injected UserSessionRepository whenever one is requested.
 */
package com.dornevo.investor.nui.setting.borrowerExposure

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class BorrowerExposureProvider {

    @Provides

    fun createFactory(iSettingRepo: UserSessionRepository): BorrowerExposureViewModelFactory {
        return BorrowerExposureViewModelFactory(iSettingRepo)
    }
}
