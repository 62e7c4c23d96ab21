/*
 * Answers every create call with a new RdaViewModel over the injected repository, cast to T
 * without consulting modelClass.
 */
package com.dornevo.investor.nui.launch.sa.password

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class RdaViewModelFactory(
    private val repo: AccountRepository
): ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RdaViewModel(repo) as T
    }
}
