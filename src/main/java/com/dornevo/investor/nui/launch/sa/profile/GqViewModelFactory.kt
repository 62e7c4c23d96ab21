/*
 * Creates a GqViewModel from the injected AccountRepository and ignores modelClass, returning that
 * view model whatever class is asked for.
 */
package com.dornevo.investor.nui.launch.sa.profile

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class GqViewModelFactory(private val iLaunchRepo: AccountRepository) :
    ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GqViewModel(iLaunchRepo) as T
}
