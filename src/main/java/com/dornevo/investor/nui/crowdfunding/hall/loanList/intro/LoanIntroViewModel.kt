/*
 * Serves the loan intro screen. It forwards read-more clicks to the repository's help center
 * action and reads the investor's currency type from the repository on every access.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.UserSessionRepository

class LoanIntroViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {

    fun onReadMoreClicked() {
        repo.openHelpCenter()
    }

    val investorType: CurrencyType
        get() = repo.getUser()

}
