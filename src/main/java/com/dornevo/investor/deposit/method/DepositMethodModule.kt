/*
 * Dagger module that builds a DepositMethodViewModelFactory around the injected PaymentRepository
 * each time one is requested.
 */
package com.dornevo.investor.deposit.method

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class DepositMethodModule {

    @Provides
    fun provideViewModelFactory(iFundsRepo: PaymentRepository): DepositMethodViewModelFactory {
        return DepositMethodViewModelFactory(iFundsRepo)
    }
}
