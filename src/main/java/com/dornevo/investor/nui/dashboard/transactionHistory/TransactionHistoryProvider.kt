/*
 * Wraps the given StatementRepository in a new HomeViewModelFactory each time provideViewModel is
 * called.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class TransactionHistoryProvider {
    fun provideViewModel(iDashboardRepo: StatementRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iDashboardRepo)
    }
}
