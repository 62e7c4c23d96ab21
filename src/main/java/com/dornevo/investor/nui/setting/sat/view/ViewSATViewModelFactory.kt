/*
 * Builds ViewSATViewModel instances over one shared AccountRepository.
 */
package com.dornevo.investor.nui.setting.sat.view

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ViewSATViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so every request gets a ViewSATViewModel cast to T.
        return ViewSATViewModel(iLaunchRepo) as T
    }
}
