/*
 * Gives the rating screen one action, which forwards a rating submission to the session
 * repository.
 */
package com.dornevo.investor.nui.hall.apprating.common

import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.UserSessionRepository

class RatingViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {

    fun submitRating() {
        repo.submitRatingRequest()
    }
}
