/*
 * Dagger module that builds the loan intro factory from the UserSessionRepository the graph
 * supplies.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class LoanIntroViewModelProvider {

    @Provides
    fun createViewModel(iSettingRepo: UserSessionRepository) : LoanIntroViewModelFactory {
        return LoanIntroViewModelFactory(iSettingRepo)
    }

}
