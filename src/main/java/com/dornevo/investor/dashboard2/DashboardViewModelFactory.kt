/*
 * Builds a DashboardViewModel over the given statement repository and returns it cast to whatever
 * ViewModel class is requested.
 */
package com.dornevo.investor.dashboard2

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class DashboardViewModelFactory(private val iDashboardRepo: StatementRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(iDashboardRepo) as T
    }

}
