package com.dornevo.investor.nui.launch.twoFA

import com.dornevo.investor.repository.AccountRepository

/**
 * Builds the view model factory around the given account repository.
 */
class TwoFAFactory {
    fun create(iLaunchRepo: AccountRepository)= TwoFAViewModelFactory(iLaunchRepo)
}
