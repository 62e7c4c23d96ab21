package com.dornevo.investor.nui.launch.myInfo

import com.dornevo.investor.repository.AccountRepository

/**
 * Builds the factory for MyInfoViewModel from the account repository.
 */
class MyInfoModule {
    fun provideViewModelFactory(iLaunchRepo: AccountRepository) = MyInfoViewModelFactory(iLaunchRepo)
}
