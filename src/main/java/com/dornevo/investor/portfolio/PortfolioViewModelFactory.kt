/*
 * Creates PortfolioViewModel instances bound to the repository it was given.
 */
package com.dornevo.investor.portfolio

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.ProfileRepository

class PortfolioViewModelFactory(
        private val iPortfolioRepo: ProfileRepository) : ViewModelFactory() {

    /**
     * modelClass is never inspected, so callers must ask for PortfolioViewModel because the result
     * is cast to T unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        PortfolioViewModel(iPortfolioRepo).let {
            return it as T
        }
    }
}
