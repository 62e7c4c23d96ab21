/*
 * Dagger module that builds the feedback view model factory from the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.hall.apprating.feedback

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class RatingFeedbackModule{
    @Provides
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): RatingFeedbackViewModelFactory = RatingFeedbackViewModelFactory(iSettingRepo)
}
