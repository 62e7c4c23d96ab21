/*
 * Builds a TransferViewModel around the given PaymentRepository and returns it through an
 * unchecked cast, whatever class is requested.
 */
package com.dornevo.investor.depositsg

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class FundsViewModelFactory(private val iFundsRepo: PaymentRepository) : ViewModelFactory(){
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TransferViewModel(iFundsRepo) as T
    }
}
