/*
 * Answers every create call with a new RdaDocViewModel over the injected repository, cast to T
 * without consulting modelClass.
 */
package com.dornevo.investor.nui.launch.sa.region

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdaDocViewModelFactory(
    private val repo: AccountRepository
): ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RdaDocViewModel(repo) as T
    }
}
