/*
 * Dagger module that supplies the AI declaration view-model factory, built from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.aiDeclare

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AIDeclareFactory {
    @Provides
    fun createFactory(iSettingRepo: UserSessionRepository): AIDeclareViewModelFactory{
        return AIDeclareViewModelFactory(iSettingRepo)
    }
}
