/*
 * Supplies the statement filter view model factory by asking a ViewStatementsFilterModule to build
 * it from the statement repository, then refusing a null result.
 */
package com.dornevo.investor.nui.portfolio.filter;

import com.dornevo.investor.repository.StatementRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterViewFactory implements Factory<ViewStatementsFilterViewModelFactory> {
    public static ViewStatementsFilterViewModelFactory provideFilterView(ViewStatementsFilterModule module, StatementRepository repository) {
        ViewStatementsFilterViewModelFactory viewModelFactory = module.createViewModelFactory(repository);
        // A null from createViewModelFactory throws a NullPointerException with this message, and
        // a null module throws before this check is reached.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public ViewStatementsFilterViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
