package com.dornevo.investor.nui.launch.forgotPassword

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ForgotPasswordModule {
    /**
     * Wraps the account repository in the factory that builds ForgotPasswordViewModel.
     */
    @Provides
    fun provideViewModelFactory(repository: AccountRepository): ForgotPasswordViewModelFactory =
        ForgotPasswordViewModelFactory(repository)
}
