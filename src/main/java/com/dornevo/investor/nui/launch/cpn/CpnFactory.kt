/*
 * Dagger module that builds CpnViewModelFactory from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.cpn

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class CpnFactory {
    @Provides
    fun createFactory(iLaunchRepo: AccountRepository): CpnViewModelFactory {
        return CpnViewModelFactory(iLaunchRepo)
    }

}
