/*
 * Dagger module that supplies the auto allocation screen's view model factory, building it around
 * the injected UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.aa

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AutoAllocationFactoryProvider {
    @Provides
    fun createViewModelFactory(
        iSettingRepo: UserSessionRepository
    ): AutoAllocationViewModelFactory {
        return AutoAllocationViewModelFactory(iSettingRepo)
    }
}
