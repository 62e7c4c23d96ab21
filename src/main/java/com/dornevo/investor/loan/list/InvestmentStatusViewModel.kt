package com.dornevo.investor.loan.list

import com.dornevo.investor.navigation.main.loans.list.state.CheckStatusState
import com.dornevo.investor.navigation.main.loans.list.state.GetLoansState
import com.dornevo.investor.navigation.main.loans.list.state.LoanListState
import com.dornevo.investor.navigation.main.loans.list.state.OptOutState
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.notice.event.CheckInvestmentStatusNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.AllocationRepository
import io.reactivex.rxkotlin.subscribeBy

class InvestmentStatusViewModel(override val repo: AllocationRepository) : BaseViewModel<LoanListState>(repo) {

  init {
    observeNoticeEvents(CheckInvestmentStatusNoticeEvent::class.java.simpleName)
  }

  override fun onNoticeEvent(noticeEvent: NoticeEvent) {
    when (noticeEvent) {
      is CheckInvestmentStatusNoticeEvent -> {
        // The notice's throwable is posted first, and then balances are fetched again.
        postBaseData(CheckStatusState(error = noticeEvent.throwable))
        fetchInvestmentStatus()
      }
    }
  }


  private fun fetchInvestmentStatus() {
    // Both callbacks are empty, so this fetch never posts a state and its errors are dropped.
    addDisposable(repo.getBalances()
        .compose(createLoadingSingleObservableTransformer())
        .subscribeBy({}, {}))
  }

  val userSettings: CurrencyType
    get() = repo.getUser()

  fun fetchLoans() {
    // The loan type is derived from the user's currency setting at the moment of the call.
    addDisposable(repo.getLoans(LoanType.getByCurrency(repo.getUser()))
        .compose(createLoadingSingleObservableTransformer())
        .subscribeBy(
            { error -> postBaseData(GetLoansState(error = error)) },
            { result -> postBaseData(GetLoansState(result = result)) }
        ))
  }

  /**
   * Backed by repo.isAutoAllocationEnabled, not by the property of that name in this class.
   */
  val isInvestmentEnabled: Boolean
    get() = repo.isAutoAllocationEnabled

  fun isLoanOptedOut(loanId: Long?) = repo.isSelected(loanId)

  /**
   * Backed by repo.isAllocationPending.
   */
  val isAutoAllocationEnabled: Boolean
    get() = repo.isAllocationPending

  fun optOutOfAutoAllocation(loanId: Long) {
    // A progress indicator is applied while the request runs. A response with isSuccess false is
    // posted as an OptOutState carrying ResultException. A state with no error means success.
    addDisposable(repo.optOutAutoAllocation(loanId)
        .compose(createLoadingSingleObservableTransformer())
        .compose(createLoadingMaybeTransformer())
        .subscribeBy(
            { error -> postBaseData(OptOutState(error = error)) },
            { response ->
              when (response.isSuccess) {
                true -> postBaseData(OptOutState())
                false -> postBaseData(OptOutState(error = ResultException()))
              }
            }
        ))
  }
}
