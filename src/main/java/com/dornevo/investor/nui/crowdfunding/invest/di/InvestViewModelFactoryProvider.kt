/*
 * Dagger module that turns the graph's AllocationRepository into an InvestViewModelFactory.
 */
package com.dornevo.investor.nui.crowdfunding.invest.di

import com.dornevo.investor.repository.AllocationRepository
import dagger.Module
import dagger.Provides

@Module
class InvestViewModelFactoryProvider {

    /**
     * Unscoped, so each injection gets a new factory.
     */
    @Provides
    fun createViewModelFactory(iCrowdfundingRepo: AllocationRepository): InvestViewModelFactory
            = InvestViewModelFactory(iCrowdfundingRepo)
}
