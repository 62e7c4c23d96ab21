package com.dornevo.investor.nui.funds.fpx

import com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer.DisclaimerViewModelFactory
import com.dornevo.investor.repository.BaseRepository

/**
 * Each call makes a new DisclaimerViewModelFactory over the given base repository.
 */
class DisclaimerModule {
  fun createDisclaimerViewModel(iBaseRepo: BaseRepository): DisclaimerViewModelFactory =
    DisclaimerViewModelFactory(iBaseRepo)
}
