package com.dornevo.investor.dashboard

import com.dornevo.investor.repository.StatementRepository

class DashboardModule {
    /**
     * Every call returns a new factory wrapping the given repository.
     */
    fun provideFactory(iDashboardRepo: StatementRepository): DashboardViewModelFactory {
        return DashboardViewModelFactory(iDashboardRepo)
    }
}
