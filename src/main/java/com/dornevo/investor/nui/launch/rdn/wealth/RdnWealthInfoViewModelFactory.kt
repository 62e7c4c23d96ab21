/*
 * Builds an RdnWealthInfoViewModel around its repository whatever class is requested, so it serves
 * only requests for that view model type.
 */
package com.dornevo.investor.nui.launch.rdn.wealth

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdnWealthInfoViewModelFactory (
    private val iLaunchRepo: AccountRepository
) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RdnWealthInfoViewModel(iLaunchRepo) as T
    }
}
