/*
 * Builds an ExplainViewModelFactory on demand by pulling an AccountRepository from its provider
 * and passing it to the module's createViewModelFactory, rejecting a null result.
 */
package com.dornevo.investor.nui.launch.explain;

import com.dornevo.investor.repository.AccountRepository;

public final class ExplainProvidesFactory implements dagger.internal.Factory<ExplainViewModelFactory> {
    private final ExplainFactory module;
    private final javax.inject.Provider<AccountRepository> repositoryProvider;

    public ExplainProvidesFactory(ExplainFactory module, javax.inject.Provider<AccountRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Each call reads the provider afresh, so which repository is passed on depends on that
     * provider's own scoping.
     */
    @Override
    public ExplainViewModelFactory get() {
        return provideExplain(module, repositoryProvider.get());
    }

    public static ExplainViewModelFactory provideExplain(ExplainFactory factory, AccountRepository repository) {
        ExplainViewModelFactory viewModel = factory.createViewModelFactory(repository);
        // Throws NullPointerException with this message if the module hands back null.
        dagger.internal.Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
