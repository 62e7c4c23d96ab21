/*
 * Supplies a CbsRatingViewModelFactory to Dagger: get() fetches a UserSessionRepository and
 * forwards it, with the stored CbsRatingFactoryProvider, to provideCbsRating. That method calls
 * createFactory and rejects a null result.
 */
package com.dornevo.investor.nui.setting.addAA.cbsRating;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CbsRatingProvider implements Factory<CbsRatingViewModelFactory> {
    private final CbsRatingFactoryProvider module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    /**
     * Both arguments are stored as given; the repository provider is queried later, in get(), not
     * here.
     */
    public CbsRatingProvider(CbsRatingFactoryProvider module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public CbsRatingViewModelFactory get() {
        return provideCbsRating(this.module, this.userSessionRepositoryProvider.get());
    }

    public static CbsRatingViewModelFactory provideCbsRating(CbsRatingFactoryProvider cbsRatingFactoryProvider, UserSessionRepository userSessionRepository) {
        CbsRatingViewModelFactory provideCbsRating = cbsRatingFactoryProvider.createFactory(userSessionRepository);
        // Throws NullPointerException with this message when createFactory returns null.
        Preconditions.checkNotNull(provideCbsRating, "Cannot return null from a non-@Nullable @Provides method");
        return provideCbsRating;
    }
}
