/*
 * Builds a CompanyAgeViewModel over the injected repository for whatever class is requested and
 * casts it to T, so it only suits requests for that view model.
 */
package com.dornevo.investor.nui.setting.addAA.companyAge

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class CompanyAgeViewModelFactory(private val repository: UserSessionRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CompanyAgeViewModel(repository) as T
    }
}
