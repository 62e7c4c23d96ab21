package com.dornevo.investor.nui.portfolio.result

import com.dornevo.investor.repository.ProfileRepository

class ResultFactoryProvider {

    /**
     * Each call builds a new factory around the given repository.
     */
    fun createViewModelFactory(iPortfolioRepo: ProfileRepository): ResultViewModelFactory =
            ResultViewModelFactory(iPortfolioRepo)

}
