/*
 * A Dagger module that provides CompanyViewModelFactory, built from the AccountRepository the
 * graph supplies.
 */
package com.dornevo.investor.nui.launch.rdn.company

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class CompanyViewModelProvider {

    @Provides
    fun createFactory(iLaunchRepo: AccountRepository) = CompanyViewModelFactory(iLaunchRepo)
}
