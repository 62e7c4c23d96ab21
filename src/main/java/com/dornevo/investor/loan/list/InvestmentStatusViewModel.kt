/*
 * Backs the loan list. It fetches loans filtered by codes built from the user's currency type,
 * opts single loans out of auto allocation, and exposes synchronous repository flags. Results go
 * out as LoanListState subtypes through postBaseData. A check-status notice posts its state and
 * also triggers a balances fetch.
 */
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
        // The state, carrying the notice's throwable, is posted before the balances fetch starts.
        postBaseData(CheckStatusState(throwable = noticeEvent.throwable))
        fetchInvestmentStatus()
      }
    }
  }


  private fun fetchInvestmentStatus() {
    // Both callbacks are empty, so the success value and any error of this request are discarded.
    addDisposable(repo.getBalances()
        .compose(applySchedulersForSingle())
        .subscribeBy({}, {}))
  }

  val userSettings: CurrencyType
    get() = repo.getUser()

  fun fetchLoans() {
    // Loan type codes are built from the user's CurrencyType read at call time.
    addDisposable(repo.getLoans(LoanType.buildCodeList(repo.getUser()))
        .compose(applySchedulersForSingle())
        .subscribeBy(
            { error -> postBaseData(GetLoansState(throwable = error)) },
            { result -> postBaseData(GetLoansState(loans = result)) }
        ))
  }

  /**
   * Backed by repo.isAllocationPending: investing waits while an allocation is pending.
   */
  val isInvestmentEnabled: Boolean
    get() = !repo.isAllocationPending()

  /**
   * Returns repo.isSelected for the id; a null id is passed through unchanged.
   */
  fun isLoanOptedOut(loanId: Long?) = repo.isSelected(loanId)

  /**
   * Backed by repo.isAutoAllocationEnabled.
   */
  val isAutoAllocationEnabled: Boolean
    get() = repo.isAutoAllocationEnabled()

  /** Until the exclusive-loan intro has been seen. */
  val isExclusiveLoanVisible: Boolean
    get() = repo.isExclusiveLoanVisible()

  fun optOutOfAutoAllocation(loanId: Long) {
    // The loading transformer is applied after the schedulers. A response that arrives but is not
    // a success becomes OptOutState with a ResultException, so the observer handles it like a
    // request failure; a success posts OptOutState with no throwable.
    addDisposable(repo.optOutAutoAllocation(loanId)
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
            { error -> postBaseData(OptOutState(throwable = error)) },
            { response ->
              when (response.isSuccess()) {
                true -> postBaseData(OptOutState())
                false -> postBaseData(OptOutState(throwable = ResultException()))
              }
            }
        ))
  }
}
