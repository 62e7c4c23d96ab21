/*
 * Builds a DepositMethodViewModel around the held PaymentRepository and returns it as the
 * requested type T.
 */
package com.dornevo.investor.deposit.method

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class DepositMethodViewModelFactory(private val iFundsRepo: PaymentRepository): ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DepositMethodViewModel(iFundsRepo) as T
    }
}
