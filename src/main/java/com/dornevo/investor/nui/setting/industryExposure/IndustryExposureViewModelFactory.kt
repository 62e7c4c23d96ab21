/*
 * Builds an IndustryExposureViewModel for every request; create ignores modelClass, so the
 * unchecked cast only holds when IndustryExposureViewModel is requested.
 */
package com.dornevo.investor.nui.setting.industryExposure

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class IndustryExposureViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return IndustryExposureViewModel(iSettingRepo) as T
    }
}
