/*
 * Dagger module that provides the view model factory for the hall screen, built on the user
 * session repository.
 */
package com.dornevo.investor.nui.hall

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class HallFactoryProvider {
    @Provides
    fun createHallFactory(iSettingRepo: UserSessionRepository) : HallViewModelFactory {
        return HallViewModelFactory(iSettingRepo)
    }
}
