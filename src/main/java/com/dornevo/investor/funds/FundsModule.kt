/*
 * Dagger module that gives each injection site a new unscoped FundsViewModelFactory built from the
 * injected PaymentRepository.
 */
package com.dornevo.investor.funds

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class FundsModule {
    @Provides
    fun provideFundsViewModelFactory(iFundsRepo: PaymentRepository): FundsViewModelFactory {
        return FundsViewModelFactory(iFundsRepo)
    }
}
