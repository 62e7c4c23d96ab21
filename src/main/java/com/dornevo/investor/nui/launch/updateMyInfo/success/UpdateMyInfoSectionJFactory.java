/*
 * Supplies a HomeViewModelFactory by passing the base repository to
 * SuccessModule.provideHomeViewModelFactory and throwing if that returns null; only the static
 * method works.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.success;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateMyInfoSectionJFactory implements Factory<HomeViewModelFactory> {
    public static HomeViewModelFactory provideSectionJPresenter(SuccessModule module, BaseRepository repository) {
        HomeViewModelFactory viewModelFactory = module.provideHomeViewModelFactory(repository);
        // A null result becomes a NullPointerException with this message, and a null module fails
        // earlier, on the method call itself.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public HomeViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
