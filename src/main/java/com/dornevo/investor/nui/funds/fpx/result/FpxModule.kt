package com.dornevo.investor.nui.funds.fpx.result

import com.dornevo.investor.repository.PaymentRepository

class FpxModule {

    /**
     * Builds the factory that ResultViewModel instances come from, around the given repository.
     */
    fun provideViewModelFactory(iFundsRepo: PaymentRepository): ResultViewModelFactory {
        return ResultViewModelFactory(iFundsRepo)
    }
}
