/*
 * Creates the RDN tax view model, handing it the account repository supplied by the Dagger module.
 */
package com.dornevo.investor.nui.launch.rdn.npwp

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdnTaxViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not examined, so every call returns a new RdnTaxViewModel cast to T.
        return RdnTaxViewModel(iLaunchRepo) as T
    }
}
