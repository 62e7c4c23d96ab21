/*
 * Dagger module that provides the loan type view model factory from the injected user session
 * repository.
 */
package com.dornevo.investor.nui.setting.selectLoanType

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class SelectLoanTypeViewModelFactoryCreator {
    @Provides
    infix fun create(iSettingRepo: UserSessionRepository): SelectLoanTypeViewModelFactory {
        return SelectLoanTypeViewModelFactory(iSettingRepo)
    }
}
