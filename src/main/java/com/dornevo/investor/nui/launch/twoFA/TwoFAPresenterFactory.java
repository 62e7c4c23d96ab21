/*
 * Builds the two-factor view model factory for injection by passing the account repository to a
 * TwoFAFactory and refusing a null result, so the static method is the only working entry point.
 */
package com.dornevo.investor.nui.launch.twoFA;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TwoFAPresenterFactory implements Factory<TwoFAViewModelFactory> {
    public static TwoFAViewModelFactory providePresenter(TwoFAFactory factory, AccountRepository repository) {
        TwoFAViewModelFactory viewModelFactory = factory.create(repository);
        // A null from create fails here with a NullPointerException carrying this message, so it
        // never reaches the screen.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public TwoFAViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
