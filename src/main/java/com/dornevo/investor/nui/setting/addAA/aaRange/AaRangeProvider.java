/*
 * Supplies an AARangeViewModelFactory to Dagger by handing the stored AARangeFactoryProvider and a
 * UserSessionRepository fetched at call time to provideAaRange, which calls createFactory on it.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AaRangeProvider implements Factory<AARangeViewModelFactory> {
    private final AARangeFactoryProvider aARangeFactoryProvider;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public AaRangeProvider(AARangeFactoryProvider aARangeFactoryProvider, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.aARangeFactoryProvider = aARangeFactoryProvider;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public AARangeViewModelFactory get() {
        // Routing through the static method keeps the null check in one place, both for get() and
        // for any direct caller of provideAaRange.
        return provideAaRange(aARangeFactoryProvider, userSessionRepositoryProvider.get());
    }

    public static AARangeViewModelFactory provideAaRange(AARangeFactoryProvider aARangeFactoryProvider, UserSessionRepository userSessionRepository) {
        AARangeViewModelFactory provideAaRange = aARangeFactoryProvider.createFactory(userSessionRepository);
        // A null from createFactory becomes a NullPointerException here instead of reaching the
        // caller.
        Preconditions.checkNotNull(provideAaRange, "Cannot return null from a non-@Nullable @Provides method");
        return provideAaRange;
    }
}
