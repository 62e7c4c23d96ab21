/*
 * Supplies MyInfoViewModel, wired to the given AccountRepository, to the lifecycle view model
 * machinery.
 */
package com.dornevo.investor.nui.launch.myInfo

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class MyInfoViewModelFactory(iLaunchRepo: AccountRepository) : ViewModelFactory() {
    private val repository = iLaunchRepo
    /**
     * Ignores modelClass and always builds MyInfoViewModel, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = MyInfoViewModel(repository) as T
}
