/*
 * Dagger module that builds the statement view model factory from a StatementRepository supplied
 * elsewhere in the graph.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.balance

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class ViewStatementsModule{
    @Provides
    fun provideFactory(iDashboardRepo: StatementRepository): BalanceStatementViewModelFactory{
        return BalanceStatementViewModelFactory(iDashboardRepo)
    }
}
