/*
 * Dagger module that builds a DisclaimerViewModelFactory from the injected BaseRepository so the
 * disclaimer screen's view model can be created.
 */
package com.dornevo.investor.nui.funds.fpx

import com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer.DisclaimerViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class DisclaimerModule {
  @Provides
  fun createDisclaimerViewModel(iBaseRepo: BaseRepository): DisclaimerViewModelFactory =
    DisclaimerViewModelFactory(iBaseRepo)
}
