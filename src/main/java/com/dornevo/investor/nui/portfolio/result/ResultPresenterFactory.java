/*
 * Supplies the result view model factory by passing the profile repository to
 * ResultFactoryProvider.createViewModelFactory and refusing a null result.
 */
package com.dornevo.investor.nui.portfolio.result;

import com.dornevo.investor.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultPresenterFactory implements Factory<ResultViewModelFactory> {
    public static ResultViewModelFactory provideResultPresenter(ResultFactoryProvider provider, ProfileRepository repository) {
        ResultViewModelFactory viewModelFactory = provider.createViewModelFactory(repository);
        // Throws a NullPointerException with this message if the provider returns null; a null
        // provider fails earlier, on the call itself.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public ResultViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
