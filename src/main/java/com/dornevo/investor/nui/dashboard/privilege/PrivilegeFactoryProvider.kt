package com.dornevo.investor.nui.dashboard.privilege

import com.dornevo.investor.repository.StatementRepository

internal class PrivilegeFactoryProvider() {

    /**
     * Each call builds a new factory around the given repository.
     */
    fun createViewModelFactory(iDashboardRepo: StatementRepository): PrivilegeViewModelFactory {
        return PrivilegeViewModelFactory(iDashboardRepo)
    }
}
