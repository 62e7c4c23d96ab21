/*
 * Lets the exclusive loan intro screen record, through the user session repository, that the intro
 * has been seen.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro

import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.UserSessionRepository

class ExclusiveLoanIntroViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {

    fun markIntroSeen() {
        repo.setExclusiveLoanIntroSeen()
    }

}
