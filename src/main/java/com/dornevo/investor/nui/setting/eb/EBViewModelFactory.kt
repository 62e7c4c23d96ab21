/*
 * Builds an EBViewModel for every request; create ignores modelClass, so the unchecked cast only
 * holds when EBViewModel is requested.
 */
package com.dornevo.investor.nui.setting.eb

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class EBViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EBViewModel(iSettingRepo) as T
    }
}
