/*
 * Returns a new AIOptOutViewModel for any requested class, ignoring modelClass. The unchecked cast
 * only holds when callers ask for that type.
 */
package com.dornevo.investor.nui.setting.aiOptOut

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AIOptOutViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AIOptOutViewModel(iSettingRepo) as T
    }
}
