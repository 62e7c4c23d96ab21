package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

/**
 * Builds a TransactionListViewModel for any requested class, then casts it to the requested type.
 */
class TransactionListViewModelFactory(private var iDashboardRepo: StatementRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TransactionListViewModel(iDashboardRepo) as T
    }
}
