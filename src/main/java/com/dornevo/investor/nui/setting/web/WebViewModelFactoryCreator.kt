/*
 * Dagger module that provides the web view model factory from the injected allocation repository.
 */
package com.dornevo.investor.nui.setting.web

import com.dornevo.investor.repository.AllocationRepository
import dagger.Module
import dagger.Provides

@Module
class WebViewModelFactoryCreator {
    @Provides
    infix fun create(iCrowdfundingRepo: AllocationRepository): WebViewModelFactory {
        return WebViewModelFactory(iCrowdfundingRepo)
    }
}
