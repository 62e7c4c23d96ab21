/*
 * Produces an ExclusiveLoanIntroViewModelFactory by handing a UserSessionRepository to
 * ExclusiveLoanIntroViewModelProvider.createViewModel. get() fetches the repository from its
 * provider, then delegates to the static create(), which checks the result for null before
 * returning it.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExclusiveLoanIntroFactory implements Factory<ExclusiveLoanIntroViewModelFactory> {
    private final ExclusiveLoanIntroViewModelProvider module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public ExclusiveLoanIntroFactory(ExclusiveLoanIntroViewModelProvider module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public ExclusiveLoanIntroViewModelFactory get() {
        // The repository is looked up at call time rather than stored, so each get() passes
        // whatever the provider returns at that moment.
        return create(this.module, this.userSessionRepositoryProvider.get());
    }
    public static ExclusiveLoanIntroViewModelFactory create(ExclusiveLoanIntroViewModelProvider exclusiveLoanIntroViewModelProvider, UserSessionRepository userSessionRepository) {
        ExclusiveLoanIntroViewModelFactory createViewModel = exclusiveLoanIntroViewModelProvider.createViewModel(userSessionRepository);
        // A null view model factory ends injection with an exception here.
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
