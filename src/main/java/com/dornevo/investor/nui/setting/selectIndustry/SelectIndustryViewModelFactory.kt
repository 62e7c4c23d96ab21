/*
 * Creates SelectIndustryViewModel with its stored repository whatever class is requested, casting
 * the result to T without a check.
 */
package com.dornevo.investor.nui.setting.selectIndustry

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class SelectIndustryViewModelFactory constructor(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SelectIndustryViewModel(iSettingRepo) as T
    }
}
