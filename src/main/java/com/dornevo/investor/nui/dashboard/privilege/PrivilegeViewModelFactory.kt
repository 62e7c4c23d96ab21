/*
 * Returns a new PrivilegeViewModel for any requested class, cast unchecked to T, so it fits only
 * that view model.
 */
package com.dornevo.investor.nui.dashboard.privilege

import androidx.lifecycle.ViewModel
import com.dornevo.investor.repository.StatementRepository
import com.dornevo.investor.nui.base.ViewModelFactory

internal class PrivilegeViewModelFactory(private val mIDashboardRepo: StatementRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PrivilegeViewModel(mIDashboardRepo) as T
    }
}
