package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExclusiveLoanIntroFactory implements Factory<ExclusiveLoanIntroViewModelFactory> {
    /**
     * Builds the view model factory from the user session repository. A null result throws
     * NullPointerException instead of being returned.
     */
    public static ExclusiveLoanIntroViewModelFactory create(ExclusiveLoanIntroViewModelProvider exclusiveLoanIntroViewModelProvider, UserSessionRepository userSessionRepository) {
        ExclusiveLoanIntroViewModelFactory createViewModel = exclusiveLoanIntroViewModelProvider.createViewModel(userSessionRepository);
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
