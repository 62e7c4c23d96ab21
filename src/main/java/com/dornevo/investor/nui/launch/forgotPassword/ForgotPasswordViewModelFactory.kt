/*
 * Builds ForgotPasswordViewModel around the AccountRepository that ForgotPasswordModule provides.
 */
package com.dornevo.investor.nui.launch.forgotPassword

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ForgotPasswordViewModelFactory(private val repository: AccountRepository) : ViewModelFactory() {
    /**
     * modelClass is not checked: this factory only builds ForgotPasswordViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new view model, and they all share the one repository.
        return ForgotPasswordViewModel(repository) as T
    }
}
