/*
 * Dagger module that supplies the rating screen's view model factory, built from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.addAA.cbsRating

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class CbsRatingFactoryProvider {
    @Provides
    fun createFactory(iSettingRepo: UserSessionRepository): CbsRatingViewModelFactory {
        return CbsRatingViewModelFactory(iSettingRepo)
    }
}
