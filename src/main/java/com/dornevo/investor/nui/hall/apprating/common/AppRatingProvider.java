/*
 * Creates a RatingViewModelFactory by passing a UserSessionRepository, fetched from its provider
 * on each request, to the held factory provider's createRatingFactory method. A null result is
 * rejected. The factory provider is stored directly and reused for every call. The static method
 * offers the same steps to callers supplying both arguments.
 */
package com.dornevo.investor.nui.hall.apprating.common;

import com.dornevo.investor.repository.UserSessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that supplies the app rating view model factory.
 */
public final class AppRatingProvider implements Factory<RatingViewModelFactory> {

    private final RatingViewModelFactoryProvider factoryProvider;

    private final Provider<UserSessionRepository> repositoryProvider;

    public AppRatingProvider(RatingViewModelFactoryProvider factoryProvider, Provider<UserSessionRepository> repositoryProvider) {
        this.factoryProvider = factoryProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RatingViewModelFactory get() {
        // Only the repository is resolved per call; the factory provider is the instance given to
        // the constructor.
        return provideAppRating(factoryProvider, repositoryProvider.get());
    }

    public static RatingViewModelFactory provideAppRating(RatingViewModelFactoryProvider factoryProvider, UserSessionRepository repository) {

        RatingViewModelFactory viewModelFactory = factoryProvider.createRatingFactory(repository);
        // A null factory ends the call with a NullPointerException carrying this message.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
