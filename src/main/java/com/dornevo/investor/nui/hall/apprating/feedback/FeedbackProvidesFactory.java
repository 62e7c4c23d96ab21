package com.dornevo.investor.nui.hall.apprating.feedback;

import com.dornevo.investor.repository.UserSessionRepository;

/**
 * Unlike the launch screens, this factory is built from the user session repository.
 */
public final class FeedbackProvidesFactory implements dagger.internal.Factory<RatingFeedbackViewModelFactory> {
    public static RatingFeedbackViewModelFactory provideFeedback(RatingFeedbackModule module, UserSessionRepository sessionRepository) {
        RatingFeedbackViewModelFactory factory = module.provideViewModelFactory(sessionRepository);
        // The module must not return null here, as the message on this call states.
        dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
