/*
 * Dagger module that supplies the add auto allocation screen's view model factory, built around
 * the injected UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.addAA

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AddAutoAllocationFactoryProvider {
    @Provides
    fun createViewModelFactory(
        iSettingRepo: UserSessionRepository
    ): AddAutoAllocationViewModelFactory {
        return AddAutoAllocationViewModelFactory(iSettingRepo)
    }
}
