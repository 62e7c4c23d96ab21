/*
 * Creates SatViewModel instances from the AccountRepository it was built with.
 */
package com.dornevo.investor.nui.launch.sa.address

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class SatViewModelFactory(iLaunchRepo: AccountRepository) : ViewModelFactory() {

    private val repo: AccountRepository = iLaunchRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds a SatViewModel, which is the class SatFragment
        // names in getViewModelClass.
        return SatViewModel(repo) as T
    }
}
