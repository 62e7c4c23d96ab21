/*
 * Creates LoanIntroViewModel from the user session repository it was given.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class LoanIntroViewModelFactory(private val repository: UserSessionRepository) : ViewModelFactory() {

    /**
     * modelClass is ignored, so the unchecked cast holds only when the caller requests
     * LoanIntroViewModel or a supertype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoanIntroViewModel(repository) as T
    }
}
