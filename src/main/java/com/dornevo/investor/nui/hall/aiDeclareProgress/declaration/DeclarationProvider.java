/*
 * Supplies a HomeViewModelFactory by calling the AiDeclarationModule's provideViewModel method
 * with a BaseRepository drawn from its provider, and rejects a null result. The module is fixed at
 * construction, but the repository is requested again on each get(). The static method applies the
 * same steps to an explicitly given module and repository.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.declaration;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that supplies the view model factory of this step.
 */
public final class DeclarationProvider implements Factory<HomeViewModelFactory> {

    private final AiDeclarationModule module;

    private final Provider<BaseRepository> repositoryProvider;

    public DeclarationProvider(AiDeclarationModule module, Provider<BaseRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        // The repository provider is consulted anew on each call.
        return provideDeclaration(module, repositoryProvider.get());
    }

    public static HomeViewModelFactory provideDeclaration(AiDeclarationModule factoryProvider, BaseRepository repository) {

        HomeViewModelFactory viewModelFactory = factoryProvider.provideViewModel(repository);
        // Raises a NullPointerException with this message if provideViewModel returned null.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
