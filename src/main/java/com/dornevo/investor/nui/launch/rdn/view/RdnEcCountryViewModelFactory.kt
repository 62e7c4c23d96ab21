/*
 * Creates an RdnEcCountryViewModel on the given repository for any requested class; the unchecked
 * cast holds only for that view model type.
 */
package com.dornevo.investor.nui.launch.rdn.view

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdnEcCountryViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RdnEcCountryViewModel(iLaunchRepo) as T
}
