package com.dornevo.investor.navigation.main.loans.statistics

import com.dornevo.investor.repository.AllocationRepository

internal class StatisticsViewModelProvider {

  /**
   * Returns a new factory on each call, bound to the given repository.
   */
  fun provideFactory(
    iCrowdfundingRepo: AllocationRepository
  ): StatisticsViewModelFactory {
    return StatisticsViewModelFactory(iCrowdfundingRepo)
  }
}
