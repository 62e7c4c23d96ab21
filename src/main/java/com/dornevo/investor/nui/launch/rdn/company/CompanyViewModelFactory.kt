/*
 * Builds the view model for both company fragments from an injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.rdn.company

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class CompanyViewModelFactory(private val repo: AccountRepository) : ViewModelFactory() {

    /**
     * modelClass is ignored and a CompanyAddressViewModel is always returned, cast unchecked to T;
     * both fragments request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CompanyAddressViewModel(repo) as T
    }
}
