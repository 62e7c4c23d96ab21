package com.dornevo.investor.nui.launch.rdn.searchAddress

import com.dornevo.investor.repository.AccountRepository

class SearchAddressModule {
    /**
     * The repository given here becomes the view model's repo through the factory.
     */
    fun createViewModelFactory(iLaunchRepo: AccountRepository): SearchAddressViewModelFactory {
        return SearchAddressViewModelFactory(iLaunchRepo)
    }
}
