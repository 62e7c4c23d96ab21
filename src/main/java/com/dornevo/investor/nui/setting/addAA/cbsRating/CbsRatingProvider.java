package com.dornevo.investor.nui.setting.addAA.cbsRating;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CbsRatingProvider implements Factory<CbsRatingViewModelFactory> {

    public static CbsRatingViewModelFactory provideCbsRating(CbsRatingFactoryProvider cbsRatingFactoryProvider, UserSessionRepository userSessionRepository) {
        // Fails fast with NullPointerException if createFactory returns null, because this binding
        // is not marked @Nullable.
        CbsRatingViewModelFactory provideCbsRating = cbsRatingFactoryProvider.createFactory(userSessionRepository);
        Preconditions.checkNotNull(provideCbsRating, "Cannot return null from a non-@Nullable @Provides method");
        return provideCbsRating;
    }
}
