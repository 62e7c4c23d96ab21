/*
 * Yields a HomeViewModelFactory built by OptOutProvider.provide from a BaseRepository. get()
 * resolves the repository on each call and forwards both to the static create(), which null-checks
 * the result.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.optOut;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoanListOptOutFactory implements Factory<HomeViewModelFactory> {
    private final OptOutProvider module;
    private final javax.inject.Provider<BaseRepository> repositoryProvider;

    public LoanListOptOutFactory(OptOutProvider module, javax.inject.Provider<BaseRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        return create(module, repositoryProvider.get());
    }

    public static HomeViewModelFactory create(OptOutProvider optOutProvider, BaseRepository baseRepository) {
        // create() can be called without an instance, taking the module and repository directly;
        // only the null check stands between provide() and the caller.
        HomeViewModelFactory provide = optOutProvider.provide(baseRepository);
        Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
        return provide;
    }
}
