/*
 * Supplies the update-my-info view model factory by asking an UpdateMyInfoModule to build it from
 * the account repository, then refusing a null result.
 */
package com.dornevo.investor.nui.launch.updateMyInfo;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateMyInfoPresenterFactory implements Factory<UpdateMyInfoViewModelFactory> {
    public static UpdateMyInfoViewModelFactory provideUpdateMyInfoPresenter(UpdateMyInfoModule module, AccountRepository repository) {
        UpdateMyInfoViewModelFactory viewModelFactory = module.provideInteractor(repository);
        // If provideInteractor returns null, this throws a NullPointerException with this message;
        // a null module fails one line earlier, on the call itself.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public UpdateMyInfoViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
