/*
 * Produces a HallViewModelFactory by giving a UserSessionRepository, taken from its provider on
 * each request, to the module's createHallFactory method. A null result is rejected. get()
 * delegates to the static method, which can also be called directly with an explicit module and
 * repository.
 */
package com.dornevo.investor.nui.hall;

import com.dornevo.investor.repository.UserSessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the hall view model factory.
 */
public final class HallProvider implements Factory<HallViewModelFactory> {
    private final HallFactoryProvider module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public HallProvider(HallFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HallViewModelFactory get() {
        // The repository is fetched at this point on every call rather than once in the
        // constructor.
        return provideHall(module, repositoryProvider.get());
    }

    public static HallViewModelFactory provideHall(HallFactoryProvider factoryProvider, UserSessionRepository repository) {

        HallViewModelFactory viewModelFactory = factoryProvider.createHallFactory(repository);
        // A null factory ends the request with a NullPointerException carrying this message.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
