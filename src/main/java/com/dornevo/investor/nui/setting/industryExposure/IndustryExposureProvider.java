/*
 * Supplies an IndustryExposureViewModelFactory to Dagger: get() fetches a UserSessionRepository
 * and hands it, with the stored IndustryExposureFactoryModule, to provideIndustryExposure. That
 * method calls createFactory and checks the result.
 */
package com.dornevo.investor.nui.setting.industryExposure;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndustryExposureProvider implements Factory<IndustryExposureViewModelFactory> {

    private final IndustryExposureFactoryModule module;
    /**
     * Held as a provider so the repository is resolved on each get() rather than once at
     * construction.
     */
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public IndustryExposureProvider(IndustryExposureFactoryModule module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public IndustryExposureViewModelFactory get() {
        return provideIndustryExposure(module, userSessionRepositoryProvider.get());
    }

    public static IndustryExposureViewModelFactory provideIndustryExposure(IndustryExposureFactoryModule industryExposureFactoryModule, UserSessionRepository userSessionRepository) {
        IndustryExposureViewModelFactory provideIndustryExposure = industryExposureFactoryModule.createFactory(userSessionRepository);
        // A null from createFactory becomes a NullPointerException with this message.
        Preconditions.checkNotNull(provideIndustryExposure, "Cannot return null from a non-@Nullable @Provides method");
        return provideIndustryExposure;
    }
}
