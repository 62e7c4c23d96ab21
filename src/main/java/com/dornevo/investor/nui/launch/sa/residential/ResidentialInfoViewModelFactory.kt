/*
 * Builds a ResidentialInfoViewModel on the account repository whatever class is asked for, so it
 * serves only that view model.
 */
package com.dornevo.investor.nui.launch.sa.residential

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ResidentialInfoViewModelFactory(private val iLaunchRepo: AccountRepository)
    : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST") return ResidentialInfoViewModel(iLaunchRepo) as T
    }
}
