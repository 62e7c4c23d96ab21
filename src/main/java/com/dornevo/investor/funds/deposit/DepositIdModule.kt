/*
 * Dagger module that gives each injection site a new DepositIdViewModelFactory built from the
 * injected PaymentRepository.
 */
package com.dornevo.investor.funds.deposit

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class DepositIdModule {
    @Provides
    fun provideDepositIdViewModelFactory(iFundsRepo: PaymentRepository): DepositIdViewModelFactory {
        return DepositIdViewModelFactory(iFundsRepo)
    }
}
