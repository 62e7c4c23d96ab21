/*
 * Dagger module that supplies the exclusive loan intro factory, built from the
 * UserSessionRepository the graph provides.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class ExclusiveLoanIntroViewModelProvider {

    @Provides
    fun createViewModel(iSettingRepo: UserSessionRepository) : ExclusiveLoanIntroViewModelFactory {
        return ExclusiveLoanIntroViewModelFactory(iSettingRepo)
    }

}
