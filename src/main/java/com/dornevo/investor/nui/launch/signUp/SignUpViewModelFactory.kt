/*
 * Supplies SignUpViewModel instances built around one AccountRepository to code that asks this
 * ViewModelFactory for a ViewModel.
 */
package com.dornevo.investor.nui.launch.signUp

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class SignUpViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    /**
     * modelClass is ignored: each call builds a new SignUpViewModel around the same repository and
     * casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SignUpViewModel(iLaunchRepo) as T
}
