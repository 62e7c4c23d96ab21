/*
 * Supplies a HomeViewModelFactory to Dagger from Alert2FAModule.provideHelper. It uses a
 * BaseRepository rather than the UserSessionRepository that the neighbouring providers pass on.
 */
package com.dornevo.investor.nui.setting.alert2FA;

import com.dornevo.investor.repository.BaseRepository;
import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class Alert2FaProvider implements Factory<HomeViewModelFactory> {
    private final Alert2FAModule module;
    private final Provider<BaseRepository> baseRepositoryProvider;

    public Alert2FaProvider(Alert2FAModule module, Provider<BaseRepository> baseRepositoryProvider) {
        this.module = module;
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        // Each call resolves a BaseRepository from its provider and passes it, with the stored
        // module, to the static method.
        return provideAlert2Fa(this.module, this.baseRepositoryProvider.get());
    }

    public static HomeViewModelFactory provideAlert2Fa(Alert2FAModule alert2FAModule, BaseRepository baseRepository) {
        HomeViewModelFactory provideAlert2Fa = alert2FAModule.provideHelper(baseRepository);
        // Rejects a null from provideHelper with NullPointerException, so get() never hands back
        // null.
        Preconditions.checkNotNull(provideAlert2Fa, "Cannot return null from a non-@Nullable @Provides method");
        return provideAlert2Fa;
    }
}
