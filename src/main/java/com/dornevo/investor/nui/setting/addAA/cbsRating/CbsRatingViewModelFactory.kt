/*
 * Factory that ignores modelClass and always builds a CbsRatingViewModel, so the unchecked cast
 * holds only when that class is requested.
 */
package com.dornevo.investor.nui.setting.addAA.cbsRating

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class CbsRatingViewModelFactory(private val repository: UserSessionRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CbsRatingViewModel(repository) as T
    }
}
