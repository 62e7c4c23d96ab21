package com.dornevo.investor.nui.crowdfunding.invest.di

import com.dornevo.investor.repository.AllocationRepository

class InvestViewModelFactoryProvider {

    /**
     * Each call builds a new factory around the given repository.
     */
    fun createViewModelFactory(iCrowdfundingRepo: AllocationRepository): InvestViewModelFactory
            = InvestViewModelFactory(iCrowdfundingRepo)
}
