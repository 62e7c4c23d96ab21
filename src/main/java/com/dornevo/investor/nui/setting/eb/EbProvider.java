/*
 * Supplies an EBViewModelFactory to Dagger by passing the stored EBFactoryModule and a
 * UserSessionRepository from the provider to provideEb, which calls createFactory.
 */
package com.dornevo.investor.nui.setting.eb;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EbProvider implements Factory<EBViewModelFactory> {
    private final EBFactoryModule module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public EbProvider(EBFactoryModule module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public EBViewModelFactory get() {
        // The repository is fetched on each call, not captured in the constructor.
        return provideEb(module, userSessionRepositoryProvider.get());
    }

    public static EBViewModelFactory provideEb(EBFactoryModule eBFactoryModule, UserSessionRepository userSessionRepository) {
        EBViewModelFactory provideEb = eBFactoryModule.createFactory(userSessionRepository);
        // Throws NullPointerException when createFactory returns null, so get() never returns
        // null.
        Preconditions.checkNotNull(provideEb, "Cannot return null from a non-@Nullable @Provides method");
        return provideEb;
    }
}
