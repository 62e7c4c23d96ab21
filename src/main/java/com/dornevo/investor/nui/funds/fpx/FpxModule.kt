/*
 * Dagger module giving FpxActivity its FpxViewModelFactory, backed by the injected
 * PaymentRepository.
 */
package com.dornevo.investor.nui.funds.fpx

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class FpxModule {
  @Provides
  fun createViewModelFactory(iFundsRepo: PaymentRepository): FpxViewModelFactory =
    FpxViewModelFactory(iFundsRepo)
}
