/*
 * Dagger module that builds InvestmentStatusViewModelFactory from the AllocationRepository the
 * graph supplies.
 */
package com.dornevo.investor.loan.list

import com.dornevo.investor.repository.AllocationRepository
import dagger.Module
import dagger.Provides

@Module
class InvestmentStatusModule {

  @Provides
  fun provideViewModelFactory(iCrowdfundingRepo: AllocationRepository): InvestmentStatusViewModelFactory {
    return InvestmentStatusViewModelFactory(iCrowdfundingRepo)
  }

}
