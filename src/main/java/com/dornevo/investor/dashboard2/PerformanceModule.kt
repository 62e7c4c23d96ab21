package com.dornevo.investor.dashboard2

import com.dornevo.investor.repository.StatementRepository

class PerformanceModule {

    /**
     * Passes the given statement repository into a new DashboardViewModelFactory on each call.
     */
    fun providePresenter(iDashboardRepo: StatementRepository): DashboardViewModelFactory =
        DashboardViewModelFactory(iDashboardRepo)
}
