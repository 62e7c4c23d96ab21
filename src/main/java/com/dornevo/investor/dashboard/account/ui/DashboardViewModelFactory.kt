/*
 * Builds a DashboardViewModel around the given StatementRepository and returns it as whatever
 * class is requested.
 */
package com.dornevo.investor.dashboard.account.ui

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class DashboardViewModelFactory(
    private val iDashboardRepo: StatementRepository
) : ViewModelFactory(){

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(iDashboardRepo) as T
    }
}
