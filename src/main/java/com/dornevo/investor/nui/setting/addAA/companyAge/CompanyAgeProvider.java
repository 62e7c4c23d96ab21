/*
 * Supplies a CompanyAgeViewModelFactory to Dagger: get() pulls a UserSessionRepository from the
 * provider and passes it, with the stored module, to provideCompanyAge, which delegates to
 * createViewModelFactory.
 */
package com.dornevo.investor.nui.setting.addAA.companyAge;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyAgeProvider implements Factory<CompanyAgeViewModelFactory> {
    private final CompanyAgeFactoryProvider module;
    private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

    public CompanyAgeProvider(CompanyAgeFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CompanyAgeViewModelFactory get() {
        // The repository is resolved on each call, so the module receives whatever the provider
        // yields at that moment.
        return provideCompanyAge(module, repositoryProvider.get());
    }

    public static CompanyAgeViewModelFactory provideCompanyAge(CompanyAgeFactoryProvider companyAgeFactoryProvider, UserSessionRepository userSessionRepository) {
        CompanyAgeViewModelFactory provideCompanyAge = companyAgeFactoryProvider.createViewModelFactory(userSessionRepository);
        // A null factory fails fast here rather than surfacing later, where the factory is used.
        Preconditions.checkNotNull(provideCompanyAge, "Cannot return null from a non-@Nullable @Provides method");
        return provideCompanyAge;
    }
}
