/*
 * Factory that ignores modelClass and always builds an AARangeViewModel, so the unchecked cast
 * holds only when that class is requested.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AARangeViewModelFactory(private val repository: UserSessionRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AARangeViewModel(repository) as T
    }
}
