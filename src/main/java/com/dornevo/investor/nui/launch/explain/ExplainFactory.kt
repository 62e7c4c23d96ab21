/*
 * Dagger module that builds the onboarding view model factory from the injected account
 * repository.
 */
package com.dornevo.investor.nui.launch.explain

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ExplainFactory {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository): ExplainViewModelFactory {
        return ExplainViewModelFactory(iLaunchRepo)
    }
}
