package com.dornevo.investor.nui.launch.login

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class LoginModule {
    /**
     * Wraps the account repository in the factory that builds LoginViewModel.
     */
    @Provides
    fun provideLoginModel(accountRepository: AccountRepository): LoginViewModelFactory =
        LoginViewModelFactory(accountRepository)
}
