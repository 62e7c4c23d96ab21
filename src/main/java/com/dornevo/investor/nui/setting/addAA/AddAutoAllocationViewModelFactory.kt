/*
 * Factory that creates AddAutoAllocationViewModel instances around the repository given at
 * construction.
 */
package com.dornevo.investor.nui.setting.addAA

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AddAutoAllocationViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    /**
     * Ignores modelClass and always returns a new AddAutoAllocationViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddAutoAllocationViewModel(iSettingRepo) as T
    }
}
