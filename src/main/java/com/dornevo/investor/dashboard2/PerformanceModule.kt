/*
 * Dagger module that builds the DashboardViewModelFactory from an injected StatementRepository for
 * the performance dashboard.
 */
package com.dornevo.investor.dashboard2

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class PerformanceModule {

    @Provides
    fun providePresenter(iDashboardRepo: StatementRepository): DashboardViewModelFactory =
        DashboardViewModelFactory(iDashboardRepo)
}
