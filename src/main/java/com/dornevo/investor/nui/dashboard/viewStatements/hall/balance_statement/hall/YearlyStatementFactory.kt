/*
 * A Dagger module that builds the yearly statement view model factory from the StatementRepository
 * already in the graph.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class YearlyStatementFactory {
    @Provides
    fun createFactory(iDashboardRepo: StatementRepository): YearlyStatementViewModelFactory {
        return YearlyStatementViewModelFactory(iDashboardRepo)
    }
}
