package com.dornevo.investor.nui.hall.apprating.common

import com.dornevo.investor.repository.UserSessionRepository

class RatingViewModelFactoryProvider {

    /**
     * Builds a RatingViewModelFactory that passes this repository to RatingViewModel.
     */
    fun createRatingFactory(iSettingRepo: UserSessionRepository) = RatingViewModelFactory(iSettingRepo)
}
