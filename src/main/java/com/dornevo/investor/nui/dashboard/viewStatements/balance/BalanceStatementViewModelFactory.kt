/*
 * Creates BalanceStatementViewModel from the injected repository for whatever modelClass is
 * requested, so the cast to T is unchecked.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.balance

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class BalanceStatementViewModelFactory(private val iDashboardRepo: StatementRepository) : ViewModelFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BalanceStatementViewModel(iDashboardRepo) as T
}
