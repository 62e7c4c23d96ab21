/*
 * Dagger module that provides a PortfolioFilterViewModelFactory, built around whichever
 * ProfileRepository the graph injects.
 */
package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.repository.ProfileRepository
import dagger.Module
import dagger.Provides

@Module
class PortfolioFilterFactory {
    @Provides
    fun createViewModelFactory(iPortfolioRepo: ProfileRepository) =
        PortfolioFilterViewModelFactory(iPortfolioRepo)

}
