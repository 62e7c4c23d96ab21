package com.dornevo.investor.nui.launch.signUp

import com.dornevo.investor.repository.AccountRepository

class SignUpFactoryProvider {
    /**
     * Builds a new factory on every call, bound to the given repository.
     */
    fun createFactory(iLaunchRepo: AccountRepository): SignUpViewModelFactory {
        return SignUpViewModelFactory(iLaunchRepo)
    }
}
