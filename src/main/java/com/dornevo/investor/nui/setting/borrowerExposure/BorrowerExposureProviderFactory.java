/*
 * Supplies a BorrowerExposureViewModelFactory to Dagger: get() fetches a UserSessionRepository and
 * forwards it, with the stored BorrowerExposureProvider module, to provideBorrowerExposure. That
 * method calls createFactory and rejects a null result. The static create method builds an
 * instance of this class from the same two arguments as the constructor.
 */
package com.dornevo.investor.nui.setting.borrowerExposure;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BorrowerExposureProviderFactory implements Factory<BorrowerExposureViewModelFactory> {
    private final BorrowerExposureProvider module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public BorrowerExposureProviderFactory(BorrowerExposureProvider module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public BorrowerExposureViewModelFactory get() {
        // Each call resolves the repository anew and goes back to the module through the static
        // method.
        return provideBorrowerExposure(this.module, this.userSessionRepositoryProvider.get());
    }

    /**
     * Equivalent to calling the constructor; it stores the provider without calling get() on it.
     */
    public static BorrowerExposureProviderFactory create(BorrowerExposureProvider module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        return new BorrowerExposureProviderFactory(module, userSessionRepositoryProvider);
    }

    public static BorrowerExposureViewModelFactory provideBorrowerExposure(BorrowerExposureProvider borrowerExposureProvider, UserSessionRepository userSessionRepository) {
        BorrowerExposureViewModelFactory provideBorrowerExposure = borrowerExposureProvider.createFactory(userSessionRepository);
        // Throws NullPointerException with this message if createFactory returned null.
        Preconditions.checkNotNull(provideBorrowerExposure, "Cannot return null from a non-@Nullable @Provides method");
        return provideBorrowerExposure;
    }
}
