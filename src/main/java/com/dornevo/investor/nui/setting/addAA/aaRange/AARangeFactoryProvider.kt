/*
 * Dagger module that builds the range screen's view model factory from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class AARangeFactoryProvider {
    @Provides
    fun createFactory(iSettingRepo: UserSessionRepository): AARangeViewModelFactory {
        return AARangeViewModelFactory(iSettingRepo)
    }
}
