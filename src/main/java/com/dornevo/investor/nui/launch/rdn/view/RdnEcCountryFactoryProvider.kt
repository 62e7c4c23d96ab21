package com.dornevo.investor.nui.launch.rdn.view

import com.dornevo.investor.repository.AccountRepository

class RdnEcCountryFactoryProvider {

    /**
     * Each call returns a new factory bound to the given repository.
     */
    fun createFactory(iLaunchRepo: AccountRepository) = RdnEcCountryViewModelFactory(iLaunchRepo)
}
