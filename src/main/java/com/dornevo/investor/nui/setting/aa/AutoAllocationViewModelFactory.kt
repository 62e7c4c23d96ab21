/*
 * Factory that hands out AutoAllocationViewModel instances, each built on the repository passed in
 * at construction.
 */
package com.dornevo.investor.nui.setting.aa

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AutoAllocationViewModelFactory(private val iSettingRepo: UserSessionRepository): ViewModelFactory() {
    /**
     * modelClass is not inspected; every request returns a new AutoAllocationViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AutoAllocationViewModel (iSettingRepo) as T
    }
}
