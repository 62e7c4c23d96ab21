/*
 * Dagger module that builds the list view model factory from the injected StatementRepository.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
class TransactionListModule {
    @Provides
    fun provideViewModelFactory(iDashboardRepo: StatementRepository): TransactionListViewModelFactory {
        return TransactionListViewModelFactory(iDashboardRepo)
    }
}
