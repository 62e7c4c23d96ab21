/*
 * Dagger module that builds RdaViewModelFactory from the injected UserSessionRepository for the
 * RDA screen.
 */
package com.dornevo.investor.nui.setting.rda

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class RdaViewModelFactoryProvider {

    @Provides
    fun createViewModelFactory(iSettingRepo: UserSessionRepository) =
        RdaViewModelFactory(iSettingRepo)

}
