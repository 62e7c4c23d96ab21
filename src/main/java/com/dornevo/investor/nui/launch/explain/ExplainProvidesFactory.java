package com.dornevo.investor.nui.launch.explain;

import com.dornevo.investor.repository.AccountRepository;

public final class ExplainProvidesFactory implements dagger.internal.Factory<ExplainViewModelFactory> {
    public static ExplainViewModelFactory provideExplain(ExplainFactory factory, AccountRepository repository) {
        // createViewModelFactory must not return null for the given repository; the message below
        // states that rule.
        ExplainViewModelFactory viewModel = factory.createViewModelFactory(repository);
        dagger.internal.Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
