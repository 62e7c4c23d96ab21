/*
 * Returns an IdentityAddressViewModel over the given repository for any requested class, using an
 * unchecked cast to T.
 */
package com.dornevo.investor.nui.launch.rdn.bank

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class IdentityAddressViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = IdentityAddressViewModel(iLaunchRepo) as T
}
