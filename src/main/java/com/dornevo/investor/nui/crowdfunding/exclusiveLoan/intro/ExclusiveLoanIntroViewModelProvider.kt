package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro

import com.dornevo.investor.repository.UserSessionRepository

class ExclusiveLoanIntroViewModelProvider {

    /**
     * Every call builds a new factory around the given repository.
     */
    fun createViewModel(iSettingRepo: UserSessionRepository) : ExclusiveLoanIntroViewModelFactory {
        return ExclusiveLoanIntroViewModelFactory(iSettingRepo)
    }

}
