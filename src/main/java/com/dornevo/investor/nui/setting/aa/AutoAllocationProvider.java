/*
 * Supplies an AutoAllocationViewModelFactory to Dagger: get() pulls a UserSessionRepository from
 * its provider and hands it, with the stored module, to provideAutoAllocation. That method asks
 * the module to build the factory and rejects a null result.
 */
package com.dornevo.investor.nui.setting.aa;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AutoAllocationProvider implements Factory<AutoAllocationViewModelFactory> {

    private final AutoAllocationFactoryProvider module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public AutoAllocationProvider(AutoAllocationFactoryProvider module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public AutoAllocationViewModelFactory get() {
        // The repository is fetched from the provider at each call rather than kept in a field, so
        // each get() asks the module again.
        return provideAutoAllocation(module, userSessionRepositoryProvider.get());
    }

    public static AutoAllocationViewModelFactory provideAutoAllocation(AutoAllocationFactoryProvider autoAllocationFactoryProvider, UserSessionRepository userSessionRepository) {
        AutoAllocationViewModelFactory provideAutoAllocation = autoAllocationFactoryProvider.createViewModelFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAutoAllocation, "Cannot return null from a non-@Nullable @Provides method");
        return provideAutoAllocation;
    }
}
