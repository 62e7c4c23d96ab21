/*
 * Builds the agreement view model from the repository that the Dagger module supplies.
 */
package com.dornevo.investor.nui.launch.sa.email

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class PlatformAgreementViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the unchecked cast always returns a PlatformAgreementViewModel,
        // whatever class was requested.
        return PlatformAgreementViewModel(repo = iLaunchRepo) as T
    }

}
