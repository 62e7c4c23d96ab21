/*
 * Builds a MainViewModel with an unchecked cast for whatever modelClass is requested, so use it
 * only for MainViewModel.
 */
package com.dornevo.investor.nui.launch.rdn

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdnViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel(iLaunchRepo) as T
}
