/*
 * Dagger module whose unscoped provider builds a new ResultViewModelFactory around the injected
 * ProfileRepository each time one is requested.
 */
package com.dornevo.investor.nui.portfolio.result

import com.dornevo.investor.repository.ProfileRepository
import dagger.Module
import dagger.Provides

@Module
class ResultFactoryProvider {

    @Provides
    fun createViewModelFactory(iPortfolioRepo: ProfileRepository): ResultViewModelFactory =
            ResultViewModelFactory(iPortfolioRepo)

}
