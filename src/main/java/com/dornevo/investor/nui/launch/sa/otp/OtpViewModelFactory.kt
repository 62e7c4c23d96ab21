/*
 * Dagger module that supplies an OtpViewModelFactory2 built from the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.sa.otp

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class OtpViewModelFactory {
    @Provides
    fun createPresenter(iLaunchRepo: AccountRepository): OtpViewModelFactory2 {
        return OtpViewModelFactory2(iLaunchRepo)
    }
}
