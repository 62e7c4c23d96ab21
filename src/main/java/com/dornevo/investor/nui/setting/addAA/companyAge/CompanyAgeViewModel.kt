package com.dornevo.investor.nui.setting.addAA.companyAge

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.repository.UserSessionRepository

class CompanyAgeViewModel(private val repo: UserSessionRepository) : BaseViewModel<AddAAResult>(repo) {
    /**
     * In years, matching the slider: 100 years is 1200 months.
     */
    fun getMaxCompanyAge(): Int {
        return 100
    }

    override fun getRepo(): UserSessionRepository {
        return repo
    }
}
