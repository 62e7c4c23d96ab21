/*
 * Creates ResidentialAddressViewModel instances for the ViewModel framework, handing each one the
 * AccountRepository the factory was built with, whatever class is requested.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ResidentialAddressViewModelFactory(iLaunchRepo: AccountRepository) : ViewModelFactory(){

    private val repo : AccountRepository = iLaunchRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ResidentialAddressViewModel(repo) as T
    }

}
