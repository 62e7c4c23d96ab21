/*
 * View model that returns the repository's current LoanFilter through getPortfolioData and, on
 * refresh, calls the same ProfileRepository's resetTier.
 */
package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.ProfileRepository

class PortfolioFilterViewModel(override val repo: ProfileRepository) : RepoViewModel(repo) {


    fun getPortfolioData(): LoanFilter = repo.getProfile()

    fun refresh(){
        repo.resetTier()
    }



}
