package com.dornevo.investor.nui.portfolio.portfolioDetail

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class PortfolioDetailModule {

    /**
     * Each call returns a new HomeViewModelFactory over the given repository.
     */
    fun providePortfolioDetailViewModel(iBaseRepo: BaseRepository): HomeViewModelFactory = HomeViewModelFactory(iBaseRepo)
}
