/*
 * Ignores modelClass and always returns a new BalanceStatementViewModel over the given repository,
 * cast unchecked to T.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.cash

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class BalanceStatementViewModelFactory(private val iDashboardRepo: StatementRepository):
  ViewModelFactory() {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return BalanceStatementViewModel(iDashboardRepo) as T
  }
}
