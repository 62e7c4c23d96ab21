/*
 * Builds the search view model factory from the account repository that Dagger injects.
 */
package com.dornevo.investor.nui.launch.rdn.searchAddress

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class SearchAddressModule {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository): SearchAddressViewModelFactory {
        return SearchAddressViewModelFactory(iLaunchRepo)
    }
}
