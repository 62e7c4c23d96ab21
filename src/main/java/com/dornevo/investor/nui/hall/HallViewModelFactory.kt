/*
 * Builds HallViewModel instances that share the one repository given at construction.
 */
package com.dornevo.investor.nui.hall

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class HallViewModelFactory(iSettingRepo: UserSessionRepository): ViewModelFactory() {

    private val repo: UserSessionRepository = iSettingRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the result is always a HallViewModel, cast unchecked to T.
        return HallViewModel(repo) as T
    }
}
