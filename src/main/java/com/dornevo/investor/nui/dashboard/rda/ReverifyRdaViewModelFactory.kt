/*
 * Factory that ignores modelClass and always returns a ReverifyRdaViewModel on the given
 * repository, cast unchecked to T.
 */
package com.dornevo.investor.nui.dashboard.rda

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class ReverifyRdaViewModelFactory(private val iLaunchRepo : AccountRepository) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReverifyRdaViewModel(iLaunchRepo) as T
    }
}
