/*
 * Supplies an AIOptOutViewModelFactory to Dagger: get() fetches a UserSessionRepository and hands
 * it, with the stored AIOptOutModule, to provideAiOptOut, which calls the module's provideFactory.
 */
package com.dornevo.investor.nui.setting.aiOptOut;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiOptOutProvider implements Factory<AIOptOutViewModelFactory> {
    private final AIOptOutModule module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public AiOptOutProvider(AIOptOutModule module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AIOptOutViewModelFactory get() {
        return provideAiOptOut(module, repositoryProvider.get());
    }

    public static AIOptOutViewModelFactory provideAiOptOut(AIOptOutModule aIOptOutModule, UserSessionRepository userSessionRepository) {
        // The module method decides how the factory is built; this class adds just the null check
        // below.
        AIOptOutViewModelFactory provideAiOptOut = aIOptOutModule.provideFactory(userSessionRepository);
        // Throws NullPointerException when provideFactory returns null.
        Preconditions.checkNotNull(provideAiOptOut, "Cannot return null from a non-@Nullable @Provides method");
        return provideAiOptOut;
    }
}
