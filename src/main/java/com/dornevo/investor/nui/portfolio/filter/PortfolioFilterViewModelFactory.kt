/*
 * ViewModel factory that disregards modelClass and always builds a new PortfolioFilterViewModel on
 * the held ProfileRepository, returned through an unchecked cast to T.
 */
package com.dornevo.investor.nui.portfolio.filter

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.ProfileRepository

@Suppress("UNCHECKED_CAST")
class PortfolioFilterViewModelFactory(private val repo: ProfileRepository) : ViewModelFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PortfolioFilterViewModel(repo) as T
        }
}
