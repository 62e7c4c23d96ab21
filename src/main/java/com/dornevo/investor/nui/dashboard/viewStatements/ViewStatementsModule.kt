/*
 * Dagger module that supplies the statements screen's HomeViewModelFactory, built from the
 * injected StatementRepository.
 */
package com.dornevo.investor.nui.dashboard.viewStatements

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.StatementRepository

@Module
class ViewStatementsModule {

    @Provides
    fun provideStatementsRepo(
        iDashboardRepo: StatementRepository
    ): HomeViewModelFactory {
        return HomeViewModelFactory(iDashboardRepo)
    }
}
