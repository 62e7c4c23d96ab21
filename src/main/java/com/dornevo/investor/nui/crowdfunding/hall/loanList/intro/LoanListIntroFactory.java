package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoanListIntroFactory implements Factory<LoanIntroViewModelFactory> {
    /**
     * Builds the view model factory from the user session repository. A null result throws
     * NullPointerException instead of being returned.
     */
    public static LoanIntroViewModelFactory create(LoanIntroViewModelProvider loanIntroViewModelProvider, UserSessionRepository userSessionRepository) {
        LoanIntroViewModelFactory createViewModel = loanIntroViewModelProvider.createViewModel(userSessionRepository);
        Preconditions.checkNotNull(createViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModel;
    }
}
