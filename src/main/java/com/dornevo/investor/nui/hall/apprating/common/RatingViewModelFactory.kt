/*
 * Builds RatingViewModel from the injected repository; create ignores modelClass and casts the
 * result, so it suits only requests for RatingViewModel.
 */
package com.dornevo.investor.nui.hall.apprating.common

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class RatingViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RatingViewModel(iSettingRepo) as T
    }
}
