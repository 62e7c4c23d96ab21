package com.dornevo.investor.nui.launch.rdn.npwp

import com.dornevo.investor.repository.AccountRepository

class RdnTaxFactoryProvider {
    /**
     * Wraps the repository in the factory that builds RdnTaxViewModel.
     */
    fun createViewModelFactory(iLaunchRepo: AccountRepository) = RdnTaxViewModelFactory(iLaunchRepo)
}
