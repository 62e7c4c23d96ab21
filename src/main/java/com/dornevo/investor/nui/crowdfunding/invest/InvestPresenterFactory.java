/*
 * Gives Dagger a HomeViewModelFactory made by InvestProvider.provide from a BaseRepository. The
 * repository is taken from the injected provider at the moment get() runs, and create() does the
 * call and the null check.
 */
package com.dornevo.investor.nui.crowdfunding.invest;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvestPresenterFactory implements Factory<HomeViewModelFactory> {
    private final InvestProvider module;
    private final javax.inject.Provider<BaseRepository> repositoryProvider;

    public InvestPresenterFactory(InvestProvider module, javax.inject.Provider<BaseRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        return create(module, repositoryProvider.get());
    }

    public static HomeViewModelFactory create(InvestProvider investProvider, BaseRepository baseRepository) {
        HomeViewModelFactory provide = investProvider.provide(baseRepository);
        // If provide() returns null, this throws NullPointerException with the quoted message
        // rather than returning it.
        Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
        return provide;
    }
}
