/*
 * Dagger module that provides EBViewModelFactory, built from the injected UserSessionRepository,
 * for the exhaust-balance screen.
 */
package com.dornevo.investor.nui.setting.eb

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class EBFactoryModule {
    @Provides
    @JvmSuppressWildcards
    fun createFactory(iSettingRepo: UserSessionRepository): EBViewModelFactory =
        EBViewModelFactory(iSettingRepo)
}
