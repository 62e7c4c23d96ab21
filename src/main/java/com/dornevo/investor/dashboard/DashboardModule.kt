/*
 * Dagger module that builds the dashboard's ViewModel factory from a StatementRepository supplied
 * by the dependency graph.
 */
package com.dornevo.investor.dashboard

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class DashboardModule {
    @Provides
    fun provideFactory(iDashboardRepo: StatementRepository): DashboardViewModelFactory {
        return DashboardViewModelFactory(iDashboardRepo)
    }
}
