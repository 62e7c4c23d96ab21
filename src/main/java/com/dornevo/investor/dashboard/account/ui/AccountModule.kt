package com.dornevo.investor.dashboard.account.ui

import com.dornevo.investor.repository.StatementRepository

class AccountModule {

    /**
     * The dashboard factory is built from the statement repository.
     */
    fun provideViewModel(iDashboardRepo: StatementRepository): DashboardViewModelFactory
            = DashboardViewModelFactory(iDashboardRepo)
}
