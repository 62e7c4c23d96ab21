package com.dornevo.investor.nui.launch.updateMyInfo.error;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateMyInfoSectionHFactory implements Factory<HomeViewModelFactory> {
    public static HomeViewModelFactory provideSectionHPresenter(ErrorModule module, BaseRepository repository) {
        HomeViewModelFactory viewModelFactory = module.provideHomeViewModelFactory(repository);
        // This check throws a NullPointerException on a null from provideHomeViewModelFactory, so
        // fragments never receive a missing view model factory.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public HomeViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
