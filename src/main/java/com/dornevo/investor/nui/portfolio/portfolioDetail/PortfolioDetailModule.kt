/*
 * Dagger module that supplies the portfolio detail view model factory, built from the injected
 * BaseRepository.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class PortfolioDetailModule {

    @Provides
    fun providePortfolioDetailViewModel(iBaseRepo: BaseRepository): HomeViewModelFactory = HomeViewModelFactory(iBaseRepo)
}
