package com.dornevo.investor.nui.launch.sa.wealth

import com.dornevo.investor.repository.AccountRepository

/**
 * Creates factory to provide WealthViewModel with dependencies
 */
class WealthViewModelFactoryProvider {
    /**
     * Each call builds a new factory wrapped around the repository it is given.
     */
    fun createViewModelFactory(repo: AccountRepository): WealthViewModelFactory {
        return WealthViewModelFactory(repo)
    }
}
