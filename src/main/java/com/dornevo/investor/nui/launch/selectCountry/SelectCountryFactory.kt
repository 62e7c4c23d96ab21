package com.dornevo.investor.nui.launch.selectCountry

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Builds the view model factory around the given session repository.
 */
class SelectCountryFactory {
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): SelectCountryViewModelFactory =
            SelectCountryViewModelFactory(iSettingRepo)
}
