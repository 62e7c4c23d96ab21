/*
 * Dagger module that builds a SettingViewModelFactory from the injected UserSessionRepository.
 */
package com.dornevo.investor.setting.viewmodel

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class SettingModule {

    @Provides
    fun createFactory(iSettingRepo: UserSessionRepository) = SettingViewModelFactory(iSettingRepo)

}
