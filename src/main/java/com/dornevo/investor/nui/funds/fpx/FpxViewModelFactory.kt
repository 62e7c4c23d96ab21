/*
 * Builds every requested view model as an FpxViewModel, ignoring modelClass, so it only suits
 * screens asking for FpxViewModel.
 */
package com.dornevo.investor.nui.funds.fpx

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class FpxViewModelFactory(private val iFundsRepo: PaymentRepository) : ViewModelFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T = FpxViewModel(iFundsRepo) as T
}
