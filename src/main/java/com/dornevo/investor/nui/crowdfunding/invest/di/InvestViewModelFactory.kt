/*
 * Builds InvestViewModel instances around the single AllocationRepository given at construction.
 */
package com.dornevo.investor.nui.crowdfunding.invest.di

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AllocationRepository

/**
 * Creates [InvestViewModel]s
 */
class InvestViewModelFactory(
        iCrowdfundingRepo: AllocationRepository
) : ViewModelFactory() {

    private val repo: AllocationRepository = iCrowdfundingRepo

    /**
     * modelClass is ignored and an InvestViewModel is returned for any requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InvestViewModel(repo) as T
    }
}
