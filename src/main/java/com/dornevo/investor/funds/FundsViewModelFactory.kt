/*
 * Builds FundsViewModel from the repository; create ignores modelClass and casts, so it only
 * serves requests for FundsViewModel.
 */
package com.dornevo.investor.funds

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class FundsViewModelFactory(private val iFundsRepo: PaymentRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FundsViewModel(iFundsRepo) as T
    }
}
