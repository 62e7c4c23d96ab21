/*
 * Supplies a HomeViewModelFactory by calling PortfolioDetailModule.providePortfolioDetailViewModel
 * with the base repository and refusing a null result; get() cannot be used.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PortfolioDetailPresenterFactory implements Factory<HomeViewModelFactory> {
    public static HomeViewModelFactory providePortfolioDetailPresenter(PortfolioDetailModule module, BaseRepository repository) {
        HomeViewModelFactory viewModelFactory = module.providePortfolioDetailViewModel(repository);
        // A null return from the module becomes a NullPointerException with this message instead
        // of an injected null, and a null module throws one line earlier.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public HomeViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
