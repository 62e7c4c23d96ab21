/*
 * Supplies an AddAutoAllocationViewModelFactory to Dagger: get() takes a UserSessionRepository
 * from the injected provider and passes it, with the stored module, to provideAddAa, where the
 * module builds the factory.
 */
package com.dornevo.investor.nui.setting.addAA;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAaProvider implements Factory<AddAutoAllocationViewModelFactory> {
    private final AddAutoAllocationFactoryProvider module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public AddAaProvider(AddAutoAllocationFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddAutoAllocationViewModelFactory get() {
        return provideAddAa(module, repositoryProvider.get());
    }

    public static AddAutoAllocationViewModelFactory provideAddAa(AddAutoAllocationFactoryProvider addAutoAllocationFactoryProvider, UserSessionRepository userSessionRepository) {
        AddAutoAllocationViewModelFactory provideAddAa = addAutoAllocationFactoryProvider.createViewModelFactory(userSessionRepository);
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returned null, so get() never hands back null.
        Preconditions.checkNotNull(provideAddAa, "Cannot return null from a non-@Nullable @Provides method");
        return provideAddAa;
    }
}
