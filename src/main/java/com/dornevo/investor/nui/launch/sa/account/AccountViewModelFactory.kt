/*
 * Builds an AccountViewModel around the given repository for any requested class; the unchecked
 * cast assumes callers ask for AccountViewModel.
 */
package com.dornevo.investor.nui.launch.sa.account

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class AccountViewModelFactory(
    private val iLaunchRepo: AccountRepository
) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountViewModel(iLaunchRepo) as T
}
