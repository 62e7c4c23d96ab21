/*
 * Builds a CrowdfundingViewModel from the injected repository whatever modelClass asks for; the
 * unchecked cast relies on callers requesting that class.
 */
package com.dornevo.investor.features.hall.crowdfunding

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AllocationRepository

class CrowdfundingViewModelFactory constructor(private val repo: AllocationRepository) : ViewModelFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return CrowdfundingViewModel(repo) as T
  }
}
