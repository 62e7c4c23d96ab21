/*
 * Creates AIDeclareViewModel with the injected repository whatever modelClass is asked for, cast
 * to T.
 */
package com.dornevo.investor.nui.setting.aiDeclare

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AIDeclareViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AIDeclareViewModel(iSettingRepo) as T
    }
}
