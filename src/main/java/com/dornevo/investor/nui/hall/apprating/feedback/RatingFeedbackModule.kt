package com.dornevo.investor.nui.hall.apprating.feedback

import com.dornevo.investor.repository.UserSessionRepository

class RatingFeedbackModule{
    /**
     * Each call builds a new factory around the given session repository.
     */
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): RatingFeedbackViewModelFactory = RatingFeedbackViewModelFactory(iSettingRepo)
}
