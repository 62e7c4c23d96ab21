/*
 * View model for the company-age screen; getMaxCompanyAge always returns 100, which the activity
 * uses as the slider maximum in years.
 */
package com.dornevo.investor.nui.setting.addAA.companyAge

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.repository.UserSessionRepository

class CompanyAgeViewModel(override val repo: UserSessionRepository) : BaseViewModel<AddAAResult>(repo) {
    fun getMaxCompanyAge(): Int {
        return 100
    }

}
