/*
 * Supplies a RatingFeedbackViewModelFactory to the dependency graph. It fetches a
 * UserSessionRepository from its provider and hands it to the module's provideViewModelFactory.
 */
package com.dornevo.investor.nui.hall.apprating.feedback;

import com.dornevo.investor.repository.UserSessionRepository;

public final class FeedbackProvidesFactory implements dagger.internal.Factory<RatingFeedbackViewModelFactory> {
    private final RatingFeedbackModule module;
    private final javax.inject.Provider<UserSessionRepository> sessionRepositoryProvider;

    public FeedbackProvidesFactory(RatingFeedbackModule module, javax.inject.Provider<UserSessionRepository> sessionRepositoryProvider) {
        this.module = module;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    /**
     * Fetches a repository and builds through the module on every call. This class keeps no result
     * between calls.
     */
    @Override
    public RatingFeedbackViewModelFactory get() {
        return provideFeedback(module, sessionRepositoryProvider.get());
    }

    public static RatingFeedbackViewModelFactory provideFeedback(RatingFeedbackModule module, UserSessionRepository sessionRepository) {
        RatingFeedbackViewModelFactory factory = module.provideViewModelFactory(sessionRepository);
        // A null from the module makes checkNotNull throw a NullPointerException carrying this
        // message.
        dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
