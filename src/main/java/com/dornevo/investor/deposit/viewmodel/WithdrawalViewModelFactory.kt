/*
 * Supplies view models built on a PaymentRepository; create returns a DepositViewModel cast to T
 * whatever modelClass is asked for.
 */
package com.dornevo.investor.deposit.viewmodel

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class WithdrawalViewModelFactory(
        private val iFundsRepo: PaymentRepository
) : ViewModelFactory() {


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DepositViewModel(iFundsRepo) as T
    }
}
