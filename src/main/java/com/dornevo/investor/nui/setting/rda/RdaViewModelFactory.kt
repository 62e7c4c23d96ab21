/*
 * Builds an RdaViewModel from the repository whatever modelClass asks for, so asking for another
 * class fails only at the cast's use site.
 */
package com.dornevo.investor.nui.setting.rda

import androidx.lifecycle.ViewModel
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.nui.base.ViewModelFactory

class RdaViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RdaViewModel(iSettingRepo) as T
    }

}
