package com.dornevo.investor.nui.launch.rdn.company

import com.dornevo.investor.repository.AccountRepository

class CompanyViewModelProvider {

    /**
     * Builds the factory that creates CompanyAddressViewModel with this repository.
     */
    fun createFactory(iLaunchRepo: AccountRepository) = CompanyViewModelFactory(iLaunchRepo)
}
