/*
 * ViewModel for the dashboard that hands the StatementRepository to BaseViewModel and exposes it
 * again through the overridden repo property.
 */
package com.dornevo.investor.dashboard

import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.StatementRepository

class DashboardViewModel(repo: StatementRepository) : BaseViewModel<DashboardFragmentData>(repo) {
    override val repo: StatementRepository = repo;
}
