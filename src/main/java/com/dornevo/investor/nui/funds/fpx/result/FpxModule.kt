/*
 * Dagger module that builds a ResultViewModelFactory around the injected PaymentRepository for the
 * FPX result screen.
 */
package com.dornevo.investor.nui.funds.fpx.result

import com.dornevo.investor.repository.PaymentRepository
import dagger.Module
import dagger.Provides

@Module
class FpxModule {

    @Provides
    fun provideViewModelFactory(iFundsRepo: PaymentRepository): ResultViewModelFactory {
        return ResultViewModelFactory(iFundsRepo)
    }
}
