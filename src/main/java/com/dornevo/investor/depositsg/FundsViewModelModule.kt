/*
 * Dagger module that provides a FundsViewModelFactory built from the PaymentRepository supplied by
 * the dependency graph.
 */
package com.dornevo.investor.depositsg

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class FundsViewModelModule {
    @Provides
    fun provideFactory(iFundsRepo: PaymentRepository): FundsViewModelFactory {
        return FundsViewModelFactory(iFundsRepo)
    }
}
