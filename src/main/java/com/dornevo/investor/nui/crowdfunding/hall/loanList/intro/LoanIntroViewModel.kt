package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.UserSessionRepository

class LoanIntroViewModel(private val repository: UserSessionRepository) : RepoViewModel<UserSessionRepository>(repository) {

    override fun getRepo(): UserSessionRepository {
        return repository
    }

    fun onReadMoreClicked() {
        repo.openHelpCenter()
    }

    /**
     * A getter, so each read goes to the repository. initViews reads it twice.
     */
    val investorType: CurrencyType
        get() = repo.user

}
