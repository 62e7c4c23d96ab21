/*
 * Creates an AIDeclareProgressViewModelFactory by asking the module's createAIDeclareFactory
 * method for one, built around a UserSessionRepository obtained from its provider. A null result
 * is refused. The module is held directly, while the repository is resolved on every get(). The
 * static method performs the same steps for callers that pass both arguments themselves.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress;

import com.dornevo.investor.repository.UserSessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the AI declaration progress view model factory.
 */
public final class AIDeclareProgressProvider implements Factory<AIDeclareProgressViewModelFactory> {
    private final AIDeclareProgressFactoryProvider module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public AIDeclareProgressProvider(AIDeclareProgressFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AIDeclareProgressViewModelFactory get() {
        // The repository provider is queried here on each call.
        return provideAIDeclareProgress(module, repositoryProvider.get());
    }

    public static AIDeclareProgressViewModelFactory provideAIDeclareProgress(AIDeclareProgressFactoryProvider factoryProvider, UserSessionRepository repository) {

        AIDeclareProgressViewModelFactory viewModelFactory = factoryProvider.createAIDeclareFactory(repository);
        // Throws a NullPointerException with this message when the module yields null.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
