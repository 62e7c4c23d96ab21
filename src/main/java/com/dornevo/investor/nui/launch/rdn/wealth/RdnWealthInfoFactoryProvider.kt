package com.dornevo.investor.nui.launch.rdn.wealth

import com.dornevo.investor.repository.AccountRepository

class RdnWealthInfoFactoryProvider {
    /**
     * Each call returns a new factory bound to the given repository.
     */
    fun createViewModelFactory(iLaunchRepo: AccountRepository): RdnWealthInfoViewModelFactory {
        return RdnWealthInfoViewModelFactory(iLaunchRepo)
    }
}
