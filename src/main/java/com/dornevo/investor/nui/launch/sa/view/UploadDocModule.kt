package com.dornevo.investor.nui.launch.sa.view

import com.dornevo.investor.repository.AccountRepository

/**
 * Supplies the factory with the repository the view model uses.
 */
class UploadDocModule {
    fun provideFactory(iLaunchRepo: AccountRepository): UploadDocViewModelFactory {
        return UploadDocViewModelFactory(iLaunchRepo)
    }
}
