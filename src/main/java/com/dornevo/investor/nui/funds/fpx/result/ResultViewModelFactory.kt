/*
 * Creates ResultViewModel instances with the stored PaymentRepository, ignoring modelClass;
 * callers must request ResultViewModel, or the unchecked cast to T fails where the result is used.
 */
package com.dornevo.investor.nui.funds.fpx.result

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.PaymentRepository

class ResultViewModelFactory(
    private val iFundsRepo: PaymentRepository
) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ResultViewModel(
            repo = iFundsRepo
        ) as T
    }
}
