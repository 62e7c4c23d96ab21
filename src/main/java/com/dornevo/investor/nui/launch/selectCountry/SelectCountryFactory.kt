/*
 * Dagger module that builds the view model factory from the injected user session repository.
 */
package com.dornevo.investor.nui.launch.selectCountry

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class SelectCountryFactory {
    @Provides
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): SelectCountryViewModelFactory =
            SelectCountryViewModelFactory(iSettingRepo)
}
