/*
 * Dagger module that builds the ViewStatementsFilterViewModelFactory from the injected
 * StatementRepository, which is then handed to each view model it creates.
 */
package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class ViewStatementsFilterModule{
    @Provides
    fun createViewModelFactory(iPortfolioRepo: StatementRepository): ViewStatementsFilterViewModelFactory {
        return ViewStatementsFilterViewModelFactory(iPortfolioRepo)
    }
}
