package com.dornevo.investor.nui.crowdfunding.invest;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvestPresenterFactory implements Factory<HomeViewModelFactory> {
    /**
     * Delegates to the invest provider. A null result throws NullPointerException with this
     * message instead of being returned.
     */
    public static HomeViewModelFactory create(InvestProvider investProvider, BaseRepository baseRepository) {
        HomeViewModelFactory provide = investProvider.provide(baseRepository);
        Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
        return provide;
    }
}
