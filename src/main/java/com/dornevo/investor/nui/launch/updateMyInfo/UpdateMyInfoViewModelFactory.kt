/*
 * Gives the view model framework an UpdateMyInfoViewModel built on the injected AccountRepository.
 */
package com.dornevo.investor.nui.launch.updateMyInfo

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class UpdateMyInfoViewModelFactory(
        private val iLaunchRepo: AccountRepository
) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the unchecked cast holds only when UpdateMyInfoViewModel is
        // requested.
        return UpdateMyInfoViewModel(iLaunchRepo) as T
    }
}
