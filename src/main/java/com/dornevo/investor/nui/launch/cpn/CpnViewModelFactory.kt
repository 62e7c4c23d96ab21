/*
 * Ignores modelClass and always builds a CpnViewModel with the repository, so the unchecked cast
 * only holds for CpnViewModel requests.
 */
package com.dornevo.investor.nui.launch.cpn

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class CpnViewModelFactory(private val repo: AccountRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CpnViewModel(repo) as T
}
