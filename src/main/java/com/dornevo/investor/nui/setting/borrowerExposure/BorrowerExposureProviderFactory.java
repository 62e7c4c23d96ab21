package com.dornevo.investor.nui.setting.borrowerExposure;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BorrowerExposureProviderFactory implements Factory<BorrowerExposureViewModelFactory> {

    /**
     * Calls createFactory on BorrowerExposureProvider with the session repository; a null factory
     * throws NullPointerException here rather than later at injection.
     */
    public static BorrowerExposureViewModelFactory provideBorrowerExposure(BorrowerExposureProvider borrowerExposureProvider, UserSessionRepository userSessionRepository) {
        BorrowerExposureViewModelFactory provideBorrowerExposure = borrowerExposureProvider.createFactory(userSessionRepository);
        Preconditions.checkNotNull(provideBorrowerExposure, "Cannot return null from a non-@Nullable @Provides method");
        return provideBorrowerExposure;
    }
}
