package com.dornevo.investor.nui.launch.sa.account

import com.dornevo.investor.repository.AccountRepository

class AccountViewModelProvider {
    /**
     * Each call builds a new factory around the given repository.
     */
    fun provideViewModelFactory(iLaunchRepo: AccountRepository) = AccountViewModelFactory(iLaunchRepo)
}
