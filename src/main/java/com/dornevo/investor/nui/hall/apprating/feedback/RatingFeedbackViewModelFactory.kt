/*
 * Creates the feedback view model from the stored repository. Whatever modelClass is passed,
 * create returns a RatingFeedbackViewModel cast to T.
 */
package com.dornevo.investor.nui.hall.apprating.feedback

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class RatingFeedbackViewModelFactory(
        private val settingRepo: UserSessionRepository
): ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RatingFeedbackViewModel(settingRepo) as T
    }
}
