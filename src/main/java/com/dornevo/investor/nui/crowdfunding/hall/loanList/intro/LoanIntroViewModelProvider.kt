package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import com.dornevo.investor.repository.UserSessionRepository

class LoanIntroViewModelProvider {

    /**
     * Every call builds a new factory around the given repository.
     */
    fun createViewModel(iSettingRepo: UserSessionRepository) : LoanIntroViewModelFactory {
        return LoanIntroViewModelFactory(iSettingRepo)
    }

}
