/*
 * Dagger module that provides an EmergencyContactViewModelFactory built from the AccountRepository
 * the graph injects.
 */
package com.dornevo.investor.nui.launch.rdn.emergencycontact

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class EmergencyContactFactory {
    @Provides
    fun createFactory(iLaunchRepo: AccountRepository): EmergencyContactViewModelFactory {
        return EmergencyContactViewModelFactory(iLaunchRepo)
    }
}
