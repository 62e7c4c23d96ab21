/*
 * Dagger module that builds CompanyAgeViewModelFactory from an injected UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.addAA.companyAge

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class CompanyAgeFactoryProvider {
    @Provides
    fun createViewModelFactory(iSettingRepo: UserSessionRepository): CompanyAgeViewModelFactory {
        return CompanyAgeViewModelFactory(iSettingRepo)
    }
}
