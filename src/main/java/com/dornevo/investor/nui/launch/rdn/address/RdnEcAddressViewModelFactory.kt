/*
 * Creates an RdnEcAddressViewModel on the given repository for any requested class; the unchecked
 * cast holds only when that view model type is requested.
 */
package com.dornevo.investor.nui.launch.rdn.address

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdnEcAddressViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RdnEcAddressViewModel(iLaunchRepo) as T
}
