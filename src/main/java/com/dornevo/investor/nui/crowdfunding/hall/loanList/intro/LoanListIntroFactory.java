/*
 * Supplies a LoanIntroViewModelFactory. get() takes a UserSessionRepository from its provider and
 * passes it, with the held LoanIntroViewModelProvider, to create(), which asks that provider for
 * the factory and refuses null.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoanListIntroFactory implements Factory<LoanIntroViewModelFactory> {
    private final LoanIntroViewModelProvider module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public LoanListIntroFactory(LoanIntroViewModelProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoanIntroViewModelFactory get() {
        return create(module, repositoryProvider.get());
    }

    public static LoanIntroViewModelFactory create(LoanIntroViewModelProvider loanIntroViewModelProvider, UserSessionRepository userSessionRepository) {
        LoanIntroViewModelFactory createViewModel = loanIntroViewModelProvider.createViewModel(userSessionRepository);
        // checkNotNull throws NullPointerException with this message when createViewModel returns
        // null, so callers never receive a null factory.
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
