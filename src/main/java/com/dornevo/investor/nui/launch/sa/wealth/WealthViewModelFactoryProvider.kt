/*
 * Dagger module that supplies a WealthViewModelFactory built from whatever AccountRepository the
 * graph provides.
 */
package com.dornevo.investor.nui.launch.sa.wealth

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

/**
 * Creates factory to provide WealthViewModel with dependencies
 */
@Module
class WealthViewModelFactoryProvider {
    @Provides
    fun createViewModelFactory(repo: AccountRepository): WealthViewModelFactory {
        return WealthViewModelFactory(repo)
    }
}
