/*
 * Builds DepositIdViewModel from the repository; create ignores modelClass and casts, so it only
 * serves requests for DepositIdViewModel.
 */
package com.dornevo.investor.funds.deposit

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class DepositIdViewModelFactory(private val iFundsRepo: PaymentRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DepositIdViewModel(iFundsRepo) as T
    }
}
