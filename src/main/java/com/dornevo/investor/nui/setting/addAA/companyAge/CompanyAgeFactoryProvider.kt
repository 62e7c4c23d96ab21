package com.dornevo.investor.nui.setting.addAA.companyAge

import com.dornevo.investor.repository.UserSessionRepository

class CompanyAgeFactoryProvider {
    /**
     * Each call builds a new factory around the given repository.
     */
    fun createViewModelFactory(iSettingRepo: UserSessionRepository): CompanyAgeViewModelFactory {
        return CompanyAgeViewModelFactory(iSettingRepo)
    }
}
