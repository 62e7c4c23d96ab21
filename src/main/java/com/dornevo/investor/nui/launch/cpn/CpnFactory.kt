package com.dornevo.investor.nui.launch.cpn

import com.dornevo.investor.repository.AccountRepository

/**
 * Wraps the account repository in the factory that builds CpnViewModel.
 */
class CpnFactory {
    fun createFactory(iLaunchRepo: AccountRepository): CpnViewModelFactory {
        return CpnViewModelFactory(iLaunchRepo)
    }

}
