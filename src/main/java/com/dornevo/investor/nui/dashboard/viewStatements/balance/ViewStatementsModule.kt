package com.dornevo.investor.nui.dashboard.viewStatements.balance

import com.dornevo.investor.repository.StatementRepository

class ViewStatementsModule{
    /**
     * Every call returns a new factory that wraps the given repository.
     */
    fun provideFactory(iDashboardRepo: StatementRepository): BalanceStatementViewModelFactory{
        return BalanceStatementViewModelFactory(iDashboardRepo)
    }
}
