package com.dornevo.investor.nui.funds.fpx

import com.dornevo.investor.repository.PaymentRepository

/**
 * Wraps the payment repository in the factory that builds FpxViewModel.
 */
class FpxModule {
  fun createViewModelFactory(iFundsRepo: PaymentRepository): FpxViewModelFactory =
    FpxViewModelFactory(iFundsRepo)
}
