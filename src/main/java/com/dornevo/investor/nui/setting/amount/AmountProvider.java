/*
 * Supplies an AmountViewModelFactory to Dagger: get() takes a UserSessionRepository from the
 * injected provider and passes it, with the stored AmountModule, to provideAmount.
 */
package com.dornevo.investor.nui.setting.amount;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AmountProvider implements Factory<AmountViewModelFactory> {

    /**
     * Module instance whose provideViewModelFactory builds the factory; it is held for the
     * lifetime of this provider.
     */
    private final AmountModule module;

    /**
     * Queried in get() rather than in the constructor, so the repository is resolved only when a
     * factory is requested.
     */
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public AmountProvider(AmountModule module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public AmountViewModelFactory get() {
        return provideAmount(module, userSessionRepositoryProvider.get());
    }

    public static AmountViewModelFactory provideAmount(AmountModule amountModule, UserSessionRepository userSessionRepository) {
        // provideViewModelFactory returns the factory, not a view model; a null result throws
        // NullPointerException on the next line.
        AmountViewModelFactory provideAmount = amountModule.provideViewModelFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAmount, "Cannot return null from a non-@Nullable @Provides method");
        return provideAmount;
    }
}
