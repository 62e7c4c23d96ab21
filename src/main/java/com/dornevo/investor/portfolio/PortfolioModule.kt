/*
 * Dagger module that builds a PortfolioViewModelFactory from the injected ProfileRepository.
 */
package com.dornevo.investor.portfolio

import com.dornevo.investor.repository.ProfileRepository
import dagger.Module
import dagger.Provides

@Module
class PortfolioModule {

    @Provides
    fun createFactory(iPortfolioRepo: ProfileRepository) = PortfolioViewModelFactory(iPortfolioRepo)

}
