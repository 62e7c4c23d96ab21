/*
 * Dagger module that supplies an OtpViewModelFactory built from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.verification

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class EmailVerificationViewModelProvider {
    @Provides
    fun createViewModel(iLaunchRepo: AccountRepository) = OtpViewModelFactory(iLaunchRepo)
}
