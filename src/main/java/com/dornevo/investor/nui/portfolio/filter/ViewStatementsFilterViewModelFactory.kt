/*
 * ViewModel factory that disregards modelClass and always builds a ViewStatementsFilterViewModel
 * on the held StatementRepository, returned through an unchecked cast to T.
 */
package com.dornevo.investor.nui.portfolio.filter

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.StatementRepository

@Suppress("UNCHECKED_CAST")
class ViewStatementsFilterViewModelFactory(private val repo: StatementRepository) : ViewModelFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ViewStatementsFilterViewModel(repo) as T
        }
}
