/*
 * Builds a HomeViewModelFactory for Dagger by calling ViewModelFactoryProvider.createViewModel
 * with a BaseRepository. get() resolves the repository from its provider on every call, so each
 * call makes a fresh createViewModel call. provide() can also be called directly with both
 * arguments.
 */
package com.dornevo.investor.nui.base.presenter;

import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<HomeViewModelFactory> {
    private final ViewModelFactoryProvider module;
    private final Provider<BaseRepository> baseRepositoryProvider;

    public PresenterFactory(ViewModelFactoryProvider module, Provider<BaseRepository> baseRepositoryProvider) {
        this.module = module;
        this.baseRepositoryProvider = baseRepositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        return provide(module, baseRepositoryProvider.get());
    }

    public static HomeViewModelFactory provide(ViewModelFactoryProvider viewModelFactoryProvider, BaseRepository baseRepository) {
        HomeViewModelFactory createViewModel = viewModelFactoryProvider.createViewModel(baseRepository);
        // Rejects a null from createViewModel with a NullPointerException carrying this message.
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
