package com.dornevo.investor.depositsg

import com.dornevo.investor.repository.PaymentRepository

class FundsViewModelModule {
    /**
     * Each call builds a new factory around the given repository.
     */
    fun provideFactory(iFundsRepo: PaymentRepository): FundsViewModelFactory {
        return FundsViewModelFactory(iFundsRepo)
    }
}
