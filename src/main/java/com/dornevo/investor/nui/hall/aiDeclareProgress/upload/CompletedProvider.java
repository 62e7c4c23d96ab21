/*
 * Produces an UploadViewModelFactory by resolving both an UploadViewModelFactoryProvider and a
 * UserSessionRepository from their providers, then calling createUploadViewModelFactory. A null
 * result is rejected. Unlike a fixed module, the factory provider here is itself resolved at call
 * time, so each get() may work with a different instance depending on its binding's scope.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.upload;

import com.dornevo.investor.repository.UserSessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that supplies the view model factory of this step.
 */
public final class CompletedProvider implements Factory<UploadViewModelFactory> {

    /**
     * Kept as a Provider, so the factory provider is looked up on each get() rather than once at
     * construction.
     */
    private final Provider<UploadViewModelFactoryProvider> factoryProviderProvider;

    private final Provider<UserSessionRepository> repositoryProvider;

    public CompletedProvider(Provider<UploadViewModelFactoryProvider> factoryProviderProvider, Provider<UserSessionRepository> repositoryProvider) {
        this.factoryProviderProvider = factoryProviderProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public UploadViewModelFactory get() {
        // Both dependencies are resolved at this point, the factory provider first and then the
        // repository.
        return provideCompleted(factoryProviderProvider.get(), repositoryProvider.get());
    }

    public static UploadViewModelFactory provideCompleted(UploadViewModelFactoryProvider factoryProvider, UserSessionRepository repository) {

        UploadViewModelFactory viewModelFactory = factoryProvider.createUploadViewModelFactory(repository);
        // Throws a NullPointerException with this message when createUploadViewModelFactory
        // returns null.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
