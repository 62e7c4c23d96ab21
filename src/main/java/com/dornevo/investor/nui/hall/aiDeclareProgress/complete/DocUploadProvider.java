/*
 * Supplies a HomeViewModelFactory by calling the AiCompleteModule's provideViewModel method with a
 * BaseRepository drawn from its provider, and rejects a null result. The module stays fixed for
 * the provider's lifetime, but the repository is requested on each get(). Callers holding a module
 * and repository can use the static method directly.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.complete;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that supplies the view model factory of this step.
 */
public final class DocUploadProvider implements Factory<HomeViewModelFactory> {

    private final AiCompleteModule module;

    private final Provider<BaseRepository> repositoryProvider;

    public DocUploadProvider(AiCompleteModule module, Provider<BaseRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        // A repository is obtained from the provider at every call.
        return provideDocUpload(module, repositoryProvider.get());
    }

    public static HomeViewModelFactory provideDocUpload(AiCompleteModule factoryProvider, BaseRepository repository) {

        HomeViewModelFactory viewModelFactory = factoryProvider.provideViewModel(repository);
        // A null factory causes a NullPointerException with this message.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
