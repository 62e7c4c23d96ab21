package com.dornevo.investor.deposit.viewmodel

import com.dornevo.investor.repository.PaymentRepository

class FundsViewModelFactory {
    /**
     * Each call builds a new factory; nothing is cached here.
     */
    fun create(iFundsRepo: PaymentRepository) =
            WithdrawalViewModelFactory(iFundsRepo)
}
