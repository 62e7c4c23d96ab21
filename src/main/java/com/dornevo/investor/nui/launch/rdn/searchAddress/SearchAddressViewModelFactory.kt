/*
 * Returns a SearchAddressViewModel over the injected repository for any modelClass; the unchecked
 * cast holds only when that class is requested.
 */
package com.dornevo.investor.nui.launch.rdn.searchAddress

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class SearchAddressViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchAddressViewModel(iLaunchRepo) as T
    }
}
