/*
 * Supplies an AIDeclareViewModelFactory to Dagger by giving the stored AIDeclareFactory module a
 * UserSessionRepository from the provider. provideAiDeclare calls createFactory and checks the
 * result.
 */
package com.dornevo.investor.nui.setting.aiDeclare;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiDeclareProvider implements Factory<AIDeclareViewModelFactory> {
    private final AIDeclareFactory module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public AiDeclareProvider(AIDeclareFactory module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AIDeclareViewModelFactory get() {
        // get() keeps no result, so each call builds through the module again.
        return provideAiDeclare(module, repositoryProvider.get());
    }

    public static AIDeclareViewModelFactory provideAiDeclare(AIDeclareFactory aIDeclareFactory, UserSessionRepository userSessionRepository) {
        AIDeclareViewModelFactory provideAiDeclare = aIDeclareFactory.createFactory(userSessionRepository);
        // If createFactory returns null, checkNotNull throws NullPointerException, so get() either
        // returns a factory or throws.
        Preconditions.checkNotNull(provideAiDeclare, "Cannot return null from a non-@Nullable @Provides method");
        return provideAiDeclare;
    }
}
