/*
 * Creates YearlyStatementViewModel with the injected repository, whatever class is asked for.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

@Suppress("UNCHECKED_CAST")
class YearlyStatementViewModelFactory(private val iDashboardRepo: StatementRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast only holds when modelClass is YearlyStatementViewModel; any other
        // class fails where the result is used.
        return YearlyStatementViewModel(iDashboardRepo) as T
    }
}
