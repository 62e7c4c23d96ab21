package com.dornevo.investor.nui.setting.amount;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AmountProvider implements Factory<AmountViewModelFactory> {

    public static AmountViewModelFactory provideAmount(AmountModule amountModule, UserSessionRepository userSessionRepository) {
        // provideViewModelFactory returns the factory, not a view model; a null result throws
        // NullPointerException on the next line.
        AmountViewModelFactory provideAmount = amountModule.provideViewModelFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAmount, "Cannot return null from a non-@Nullable @Provides method");
        return provideAmount;
    }
}
