/*
 * Dagger module that creates the AI declaration progress view model factory from the user session
 * repository.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AIDeclareProgressFactoryProvider {
    @Provides
    fun createAIDeclareFactory(iSettingRepo: UserSessionRepository): AIDeclareProgressViewModelFactory {
        return AIDeclareProgressViewModelFactory(iSettingRepo)
    }
}
