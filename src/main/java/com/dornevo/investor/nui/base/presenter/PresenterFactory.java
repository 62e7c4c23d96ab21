package com.dornevo.investor.nui.base.presenter;

import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<HomeViewModelFactory> {
    /**
     * Delegates to createViewModel. A null result throws NullPointerException with this message
     * instead of being returned.
     */
    public static HomeViewModelFactory provide(ViewModelFactoryProvider viewModelFactoryProvider, BaseRepository baseRepository) {
        HomeViewModelFactory createViewModel = viewModelFactoryProvider.createViewModel(baseRepository);
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
