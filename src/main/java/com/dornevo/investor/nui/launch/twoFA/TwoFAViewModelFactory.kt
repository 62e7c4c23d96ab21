/*
 * Returns a new TwoFAViewModel over the given AccountRepository for any modelClass, which is never
 * checked before the unchecked cast.
 */
package com.dornevo.investor.nui.launch.twoFA

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class TwoFAViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = TwoFAViewModel(iLaunchRepo) as T
}
