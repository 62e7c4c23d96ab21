/*
 * Creates ExclusiveLoanIntroViewModel from the user session repository it was given.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class ExclusiveLoanIntroViewModelFactory(private val repository: UserSessionRepository) : ViewModelFactory() {

    /**
     * modelClass is ignored, so the cast holds only when the caller requests
     * ExclusiveLoanIntroViewModel or a supertype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExclusiveLoanIntroViewModel(repository) as T
    }
}
