/*
 * Dagger module that provides IndustryExposureViewModelFactory, built from the injected
 * UserSessionRepository, for the industry exposure screen.
 */
package com.dornevo.investor.nui.setting.industryExposure

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class IndustryExposureFactoryModule {
    @Provides
    @JvmSuppressWildcards
    fun createFactory(iSettingRepo: UserSessionRepository): IndustryExposureViewModelFactory =
            IndustryExposureViewModelFactory(iSettingRepo)
}
