/*
 * Builds UpdateSATViewModel instances over one shared AccountRepository.
 */
package com.dornevo.investor.nui.setting.sat.update

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class UpdateSATViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so every request gets an UpdateSATViewModel cast to T.
        return UpdateSATViewModel(iLaunchRepo) as T
    }
}
