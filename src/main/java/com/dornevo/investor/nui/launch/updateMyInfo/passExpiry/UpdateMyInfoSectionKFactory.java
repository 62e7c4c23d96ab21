/*
 * Supplies a HomeViewModelFactory by handing the base repository to PassExpiryFactory.create and
 * refusing a null result; callers must use the static method.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.passExpiry;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateMyInfoSectionKFactory implements Factory<HomeViewModelFactory> {
    public static HomeViewModelFactory provideSectionKPresenter(PassExpiryFactory factory, BaseRepository repository) {
        HomeViewModelFactory viewModelFactory = factory.create(repository);
        // Fails with a NullPointerException carrying this message when create returns null, so no
        // null factory is injected.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public HomeViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
