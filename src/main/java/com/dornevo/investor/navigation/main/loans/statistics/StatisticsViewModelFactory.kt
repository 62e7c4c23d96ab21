/*
 * Builds a StatisticsViewModel from the injected AllocationRepository; it ignores modelClass and
 * always returns that view model cast to T.
 */
package com.dornevo.investor.navigation.main.loans.statistics

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AllocationRepository

internal class StatisticsViewModelFactory(
  private val repo: AllocationRepository
) : ViewModelFactory() {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return StatisticsViewModel(repo) as T
  }
}
