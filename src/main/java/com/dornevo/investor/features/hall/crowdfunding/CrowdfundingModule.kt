/*
 * Dagger module that builds CrowdfundingViewModelFactory from whatever AllocationRepository the
 * graph supplies.
 */
package com.dornevo.investor.features.hall.crowdfunding

import com.dornevo.investor.repository.AllocationRepository
import dagger.Module
import dagger.Provides

@Module
class CrowdfundingModule {

  @Provides
  fun provideViewModelFactory(iCrowdfundingRepo: AllocationRepository): CrowdfundingViewModelFactory {
    return CrowdfundingViewModelFactory(iCrowdfundingRepo)
  }

}
