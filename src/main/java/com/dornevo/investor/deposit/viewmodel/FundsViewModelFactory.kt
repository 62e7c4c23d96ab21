/*
 * Dagger module that builds a WithdrawalViewModelFactory from the injected PaymentRepository;
 * being unscoped, it creates a new factory each time one is injected.
 */
package com.dornevo.investor.deposit.viewmodel

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class FundsViewModelFactory {
    @Provides
    fun create(iFundsRepo: PaymentRepository) =
            WithdrawalViewModelFactory(iFundsRepo)
}
