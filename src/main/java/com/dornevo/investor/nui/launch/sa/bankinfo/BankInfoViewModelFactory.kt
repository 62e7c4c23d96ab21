/*
 * View model factory that builds a BankInfoViewModel from the injected repository, whatever class
 * is requested, through an unchecked cast.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class BankInfoViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BankInfoViewModel(iLaunchRepo) as T
}
