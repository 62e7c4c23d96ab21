/*
 * Dagger module that supplies RatingViewModelFactory, built from the UserSessionRepository taken
 * from the graph.
 */
package com.dornevo.investor.nui.hall.apprating.common

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class RatingViewModelFactoryProvider {

    @Provides
    fun createRatingFactory(iSettingRepo: UserSessionRepository) = RatingViewModelFactory(iSettingRepo)
}
