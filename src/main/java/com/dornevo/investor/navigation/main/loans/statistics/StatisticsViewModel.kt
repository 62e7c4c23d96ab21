/*
 * Exposes the user's currency and the statistics link key from the repository and loads loan
 * statistics, wrapping each emitted value, or the error, in LoanStatisticsData and posting it to
 * the fragment.
 */
package com.dornevo.investor.navigation.main.loans.statistics

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.statistics.loan.GetStatisticsLoanStatisticFragmentData as LoanStatisticsData
import com.dornevo.investor.statistics.loan.LoanStatisticsResult
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.AllocationRepository
import io.reactivex.rxkotlin.subscribeBy

internal class StatisticsViewModel(
  override val repo: AllocationRepository
) : BaseViewModel<LoanStatisticsResult>(repo) {


  val currency: CurrencyType
    get() = repo.getUser()

  val statisticsKey: String
    get() = repo.getAllocationStatus()

  /**
   * Each call adds a new subscription to the disposables; completion posts nothing, so only onNext
   * and onError reach observers.
   */
  fun loadStatistics() {
    addDisposable(
      repo.getLoanStatistics()
        .compose(createLoadingFlowableTransformer())
        .compose(applySchedulersForFlowable())
        .subscribeBy(
          onError = {
            postBaseData(LoanStatisticsData(error = it))
          },
          onComplete = {},
          onNext = {
            postBaseData(LoanStatisticsData(it))
          }
        )
    )
  }
}
