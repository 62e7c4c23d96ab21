package com.dornevo.investor.portfolio

import com.dornevo.investor.repository.ProfileRepository

class PortfolioModule {

    /**
     * Each call builds a new factory around the given repository; nothing is cached here.
     */
    fun createFactory(iPortfolioRepo: ProfileRepository) = PortfolioViewModelFactory(iPortfolioRepo)

}
