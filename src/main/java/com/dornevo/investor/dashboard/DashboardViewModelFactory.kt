/*
 * Factory whose create ignores the requested class and always returns a new DashboardViewModel
 * built on the held StatementRepository, cast unchecked to T.
 */
package com.dornevo.investor.dashboard

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

class DashboardViewModelFactory(private var repo: StatementRepository) : ViewModelFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return DashboardViewModel(repo) as T
    }
}
