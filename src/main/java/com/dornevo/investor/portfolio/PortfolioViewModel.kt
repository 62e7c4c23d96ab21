/*
 * Portfolio screen view model. loadPortfolios fetches the loan list from the repository and posts
 * one PortfolioFragmentData through the base class, carrying either the loans or the error.
 * countryType is read from the repository again on every access.
 */
package com.dornevo.investor.portfolio

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.portfolio.state.PortfolioFragmentData
import com.dornevo.investor.portfolio.state.PortfolioResult
import com.dornevo.investor.repository.ProfileRepository
import io.reactivex.rxkotlin.subscribeBy

class PortfolioViewModel(override val repo: ProfileRepository) : BaseViewModel<PortfolioResult>(repo) {
    val countryType: CurrencyType
        get() = repo.getUser()
    /**
     * Each call adds a new subscription. A Single ends in either success or error, so each posted
     * result has exactly one of its two fields set.
     */
    fun loadPortfolios() {
        addDisposable(repo.getPortfolios()
                .compose(applySchedulersForSingle())
                .subscribeBy(
                        onError = { postBaseData(PortfolioFragmentData(error = it)) },
                        onSuccess = {
                            postBaseData(PortfolioFragmentData(portfolios = it))
                        }
                ))
    }
}
