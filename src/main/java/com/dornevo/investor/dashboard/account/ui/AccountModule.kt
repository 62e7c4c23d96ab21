/*
 * Dagger module that builds the dashboard view model factory from whichever StatementRepository
 * the object graph supplies.
 */
package com.dornevo.investor.dashboard.account.ui

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class AccountModule {

    @Provides
    fun provideViewModel(iDashboardRepo: StatementRepository): DashboardViewModelFactory
            = DashboardViewModelFactory(iDashboardRepo)
}
