package com.dornevo.investor.nui.hall.aiDeclareProgress.declaration;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the view model factory of this step.
 */
public final class DeclarationProvider implements Factory<HomeViewModelFactory> {

    /**
     * Delegates to AiDeclarationModule.provideViewModel and throws NullPointerException if it
     * returns null, so callers never receive null.
     */
    public static HomeViewModelFactory provideDeclaration(AiDeclarationModule factoryProvider, BaseRepository repository) {

        HomeViewModelFactory viewModelFactory = factoryProvider.provideViewModel(repository);
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
