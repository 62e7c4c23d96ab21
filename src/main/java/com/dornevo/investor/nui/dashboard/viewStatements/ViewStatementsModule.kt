package com.dornevo.investor.nui.dashboard.viewStatements

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class ViewStatementsModule {

    /**
     * Returns a factory built on the given statement repository.
     */
    fun provideStatementsRepo(
        iDashboardRepo: StatementRepository
    ): HomeViewModelFactory {
        return HomeViewModelFactory(iDashboardRepo)
    }
}
