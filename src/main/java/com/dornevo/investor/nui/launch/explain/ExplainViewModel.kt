/*
 * Loads loan statistics for the onboarding screen and posts one StatisticExplainData per load: the
 * statistics on success, or an error otherwise.
 */
package com.dornevo.investor.nui.launch.explain

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.explain.data.StatisticExplainBaseData
import com.dornevo.investor.nui.launch.explain.data.StatisticExplainData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class ExplainViewModel(
        override val repo: AccountRepository
) : BaseViewModel<StatisticExplainBaseData>(repo) {

    fun loadStatistics() {
        // Registered with addDisposable so the subscription is tracked by the base view model.
        this.addDisposable(
                repo.getLoanStatistics()
                        .compose(applySchedulersForSingle())
                        .compose(applySchedulersForSingle())
                        .subscribeBy({
                            postBaseData(StatisticExplainData(error = it))
                        }, {
                            if (it.isSuccess()) {
                                postBaseData(StatisticExplainData(statistics = it.value))
                            } else {
                                // A result that arrives but is not marked successful becomes a
                                // ResultException.
                                postBaseData(StatisticExplainData(error = ResultException()))
                            }
                        })
        )
    }
}
