package com.dornevo.investor.nui.setting.addAA.companyAge;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyAgeProvider implements Factory<CompanyAgeViewModelFactory> {

    /**
     * Static, so it can be called without a Factory instance; a null module result throws
     * NullPointerException instead of being returned.
     */
    public static CompanyAgeViewModelFactory provideCompanyAge(CompanyAgeFactoryProvider companyAgeFactoryProvider, UserSessionRepository userSessionRepository) {
        CompanyAgeViewModelFactory provideCompanyAge = companyAgeFactoryProvider.createViewModelFactory(userSessionRepository);
        Preconditions.checkNotNull(provideCompanyAge, "Cannot return null from a non-@Nullable @Provides method");
        return provideCompanyAge;
    }
}
