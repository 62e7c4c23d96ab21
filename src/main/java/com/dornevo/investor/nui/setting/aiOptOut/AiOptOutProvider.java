package com.dornevo.investor.nui.setting.aiOptOut;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiOptOutProvider implements Factory<AIOptOutViewModelFactory> {

    public static AIOptOutViewModelFactory provideAiOptOut(AIOptOutModule aIOptOutModule, UserSessionRepository userSessionRepository) {
        // Null from provideFactory is rejected on the next line with NullPointerException, because
        // the binding is declared non-nullable.
        AIOptOutViewModelFactory provideAiOptOut = aIOptOutModule.provideFactory(userSessionRepository);
        Preconditions.checkNotNull(provideAiOptOut, "Cannot return null from a non-@Nullable @Provides method");
        return provideAiOptOut;
    }
}
