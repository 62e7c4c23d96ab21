/*
 * Builds the WealthViewModel for the lifecycle framework, passing it the AccountRepository given
 * at construction.
 */
package com.dornevo.investor.nui.launch.sa.wealth

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

/**
 * Factory that creates WealthViewModel
 */
class WealthViewModelFactory(iLaunchRepo: AccountRepository) : ViewModelFactory() {

    private val repo: AccountRepository = iLaunchRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; every request gets a WealthViewModel cast to T.
        return WealthViewModel(repo) as T
    }
}
