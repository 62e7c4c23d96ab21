package com.dornevo.investor.nui.launch.sa.bankinfo

import com.dornevo.investor.repository.AccountRepository

class BankInfoModule {

    /**
     * Passes the account repository to the factory, which gives it to every BankInfoViewModel it
     * builds.
     */
    fun provideFactory(iLaunchRepo: AccountRepository): BankInfoViewModelFactory {
        return BankInfoViewModelFactory(iLaunchRepo)
    }
}
