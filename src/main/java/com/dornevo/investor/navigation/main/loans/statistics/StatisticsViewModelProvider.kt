/*
 * Dagger module that supplies the statistics view model factory, handing it the
 * AllocationRepository resolved from the graph.
 */
package com.dornevo.investor.navigation.main.loans.statistics

import com.dornevo.investor.repository.AllocationRepository
import dagger.Module
import dagger.Provides

@Module
internal class StatisticsViewModelProvider {

  @Provides
  fun provideFactory(
    iCrowdfundingRepo: AllocationRepository
  ): StatisticsViewModelFactory {
    return StatisticsViewModelFactory(iCrowdfundingRepo)
  }
}
