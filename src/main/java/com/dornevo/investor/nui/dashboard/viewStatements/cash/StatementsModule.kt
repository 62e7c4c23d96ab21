/*
 * Dagger module supplying BalanceStatementViewModelFactory, built around whatever
 * StatementRepository the graph provides.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.cash

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class StatementsModule {

  @Provides
  fun provideFactory(iDashboardRepo: StatementRepository): BalanceStatementViewModelFactory{
    return BalanceStatementViewModelFactory(iDashboardRepo)
  }

}
