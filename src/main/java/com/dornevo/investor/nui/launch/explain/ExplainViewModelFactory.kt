/*
 * Creates the onboarding view model from the account repository, returning an ExplainViewModel for
 * whatever class is asked for, cast to T.
 */
package com.dornevo.investor.nui.launch.explain

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ExplainViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExplainViewModel(iLaunchRepo) as T
    }
}
