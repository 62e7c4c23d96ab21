package com.dornevo.investor.nui.launch.sa

import com.dornevo.investor.repository.AccountRepository

class SAModule {
    /**
     * Builds the view model factory SAActivity is typed on, from the account repository.
     */
    fun create(iLaunchRepo: AccountRepository): SAViewModelFactory =
        SAViewModelFactory(iLaunchRepo)
}
