package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.repository.ProfileRepository

class PortfolioFilterFactory {
    /**
     * Builds the factory that hands the profile repository to PortfolioFilterViewModel.
     */
    fun createViewModelFactory(iPortfolioRepo: ProfileRepository) =
        PortfolioFilterViewModelFactory(iPortfolioRepo)

}
