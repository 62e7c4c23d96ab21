package com.dornevo.investor.nui.setting.industryExposure;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IndustryExposureProvider implements Factory<IndustryExposureViewModelFactory> {

    /**
     * Builds the view model factory through IndustryExposureFactoryModule.createFactory; a null
     * return throws NullPointerException instead of being injected into dependents.
     */
    public static IndustryExposureViewModelFactory provideIndustryExposure(IndustryExposureFactoryModule industryExposureFactoryModule, UserSessionRepository userSessionRepository) {
        IndustryExposureViewModelFactory provideIndustryExposure = industryExposureFactoryModule.createFactory(userSessionRepository);
        Preconditions.checkNotNull(provideIndustryExposure, "Cannot return null from a non-@Nullable @Provides method");
        return provideIndustryExposure;
    }
}
