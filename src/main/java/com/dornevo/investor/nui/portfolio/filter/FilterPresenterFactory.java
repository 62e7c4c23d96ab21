/*
 * Supplies the portfolio filter view model factory by calling
 * PortfolioFilterFactory.createViewModelFactory with the profile repository and refusing a null
 * result.
 */
package com.dornevo.investor.nui.portfolio.filter;

import com.dornevo.investor.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterPresenterFactory implements Factory<PortfolioFilterViewModelFactory> {
    public static PortfolioFilterViewModelFactory provideFilterPresenter(PortfolioFilterFactory factory, ProfileRepository repository) {
        PortfolioFilterViewModelFactory viewModelFactory = factory.createViewModelFactory(repository);
        // Throws a NullPointerException with this message when the factory returns null, so
        // injection stops here instead of failing later in the screen.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public PortfolioFilterViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
