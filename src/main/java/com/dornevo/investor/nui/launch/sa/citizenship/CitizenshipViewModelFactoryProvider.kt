package com.dornevo.investor.nui.launch.sa.citizenship

import com.dornevo.investor.repository.AccountRepository

/**
 * Builds the factory that creates CitizenshipViewModel from the given repository.
 */
class CitizenshipViewModelFactoryProvider {
    fun createFactory(iLaunchRepo: AccountRepository) = CitizenshipViewModelFactory(iLaunchRepo)
}
