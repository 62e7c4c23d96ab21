/*
 * Creates PersonalInfoViewModel instances for the ViewModel framework, giving each one the
 * AccountRepository passed to the factory, whatever class is requested.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class PersonalInfoViewModelFactory(iLaunchRepo: AccountRepository) : ViewModelFactory(){

    private val repo : AccountRepository = iLaunchRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PersonalInfoViewModel(repo) as T
    }

}
