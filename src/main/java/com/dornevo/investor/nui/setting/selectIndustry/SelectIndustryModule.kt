/*
 * Dagger module that builds the select-industry view model factory from the given user session
 * repository.
 */
package com.dornevo.investor.nui.setting.selectIndustry

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class SelectIndustryModule {
    @Provides
    fun provideFactory(iSettingRepo: UserSessionRepository):  SelectIndustryViewModelFactory {
        return SelectIndustryViewModelFactory(iSettingRepo)
    }
}
