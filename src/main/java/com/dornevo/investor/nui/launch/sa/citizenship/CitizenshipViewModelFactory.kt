/*
 * Returns a CitizenshipViewModel built on the given repository, cast to the requested type without
 * inspecting modelClass.
 */
package com.dornevo.investor.nui.launch.sa.citizenship

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class CitizenshipViewModelFactory(private var iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CitizenshipViewModel(iLaunchRepo) as T
}
