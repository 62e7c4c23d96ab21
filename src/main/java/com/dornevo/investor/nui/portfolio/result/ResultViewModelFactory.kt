/*
 * ViewModel factory that ignores modelClass and returns a new PortfolioResultViewModel over the
 * stored repository on every create call, cast to the requested type without a check.
 */
package com.dornevo.investor.nui.portfolio.result

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.ProfileRepository

class ResultViewModelFactory(iPortfolioRepo: ProfileRepository): ViewModelFactory() {

    private val repo: ProfileRepository = iPortfolioRepo

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PortfolioResultViewModel(repo) as T
    }

}
