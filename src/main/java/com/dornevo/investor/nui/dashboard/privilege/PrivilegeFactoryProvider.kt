/*
 * Dagger module that builds a PrivilegeViewModelFactory from the injected StatementRepository.
 */
package com.dornevo.investor.nui.dashboard.privilege

import com.dornevo.investor.repository.StatementRepository
import dagger.Module
import dagger.Provides

@Module
internal class PrivilegeFactoryProvider() {

    @Provides
    fun createViewModelFactory(iDashboardRepo: StatementRepository): PrivilegeViewModelFactory {
        return PrivilegeViewModelFactory(iDashboardRepo)
    }
}
