/*
 * Builds an InvestmentStatusViewModel from the injected repository whatever modelClass asks for;
 * the unchecked cast relies on callers requesting that class.
 */
package com.dornevo.investor.loan.list

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AllocationRepository

class InvestmentStatusViewModelFactory constructor(private val repo: AllocationRepository) : ViewModelFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return InvestmentStatusViewModel(repo) as T
  }
}
