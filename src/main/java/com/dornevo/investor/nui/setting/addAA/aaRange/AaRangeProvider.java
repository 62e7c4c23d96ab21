package com.dornevo.investor.nui.setting.addAA.aaRange;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AaRangeProvider implements Factory<AARangeViewModelFactory> {

    public static AARangeViewModelFactory provideAaRange(AARangeFactoryProvider aARangeFactoryProvider, UserSessionRepository userSessionRepository) {
        AARangeViewModelFactory provideAaRange = aARangeFactoryProvider.createFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAaRange, "Cannot return null from a non-@Nullable @Provides method");
        return provideAaRange;
    }
}
