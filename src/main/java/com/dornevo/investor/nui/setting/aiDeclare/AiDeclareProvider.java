package com.dornevo.investor.nui.setting.aiDeclare;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiDeclareProvider implements Factory<AIDeclareViewModelFactory> {

    public static AIDeclareViewModelFactory provideAiDeclare(AIDeclareFactory aIDeclareFactory, UserSessionRepository userSessionRepository) {
        // The session repository is passed straight through to AIDeclareFactory; a null result
        // throws NullPointerException before anything is returned.
        AIDeclareViewModelFactory provideAiDeclare = aIDeclareFactory.createFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAiDeclare, "Cannot return null from a non-@Nullable @Provides method");
        return provideAiDeclare;
    }
}
