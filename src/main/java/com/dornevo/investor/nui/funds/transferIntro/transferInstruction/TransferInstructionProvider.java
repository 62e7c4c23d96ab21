/*
 * Builds a HomeViewModelFactory by passing a BaseRepository, taken from its provider at call time,
 * to the module's createViewModel method, and it never returns null. get() is the instance entry
 * point. The static method runs the same steps with any module and repository the caller supplies.
 */
package com.dornevo.investor.nui.funds.transferIntro.transferInstruction;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the transfer instruction view model factory.
 */
public final class TransferInstructionProvider implements Factory<HomeViewModelFactory> {
    /**
     * The same module instance serves every get() call for this provider's lifetime.
     */
    private final TransferInstructionFactory module;
    private final javax.inject.Provider<BaseRepository> repositoryProvider;

    public TransferInstructionProvider(TransferInstructionFactory module, javax.inject.Provider<BaseRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModelFactory get() {
        // The repository is requested anew on each call, so whether calls share one instance
        // depends on how that provider is scoped.
        return provideTransferInstruction(module, repositoryProvider.get());
    }

    public static HomeViewModelFactory provideTransferInstruction(TransferInstructionFactory factory, BaseRepository
            repository) {
        HomeViewModelFactory viewModelFactory = factory.createViewModel(repository);
        // Throws a NullPointerException with this message if the module returned null.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }
}
