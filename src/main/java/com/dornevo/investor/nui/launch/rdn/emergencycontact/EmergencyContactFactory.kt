package com.dornevo.investor.nui.launch.rdn.emergencycontact

import com.dornevo.investor.repository.AccountRepository

class EmergencyContactFactory {
    /**
     * Passes the repository straight through to a new ViewModel factory.
     */
    fun createFactory(iLaunchRepo: AccountRepository): EmergencyContactViewModelFactory {
        return EmergencyContactViewModelFactory(iLaunchRepo)
    }
}
