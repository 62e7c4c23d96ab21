/*
 * Supplies balance data for the crowdfunding screen. A cached balance is read synchronously from
 * the repository. Fresh values come from a fetch and from pushed balance notices, and both are
 * posted as BalanceData through postBaseData for the fragment's onBaseData to display.
 */
package com.dornevo.investor.features.hall.crowdfunding

import com.dornevo.investor.statistics.balance.GetBalanceCrowdfundingFragmentData as BalanceData
import com.dornevo.investor.statistics.balance.BalanceResult
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.AllocationRepository
import io.reactivex.rxkotlin.subscribeBy

class CrowdfundingViewModel(override val repo: AllocationRepository) : BaseViewModel<BalanceResult>(repo) {

  init {
    // Registered in init, keyed by the event's simple class name, so notices are handled from
    // creation on.
    observeNoticeEvents(BalanceNoticeEvent::class.java.simpleName)
  }

  override fun onNoticeEvent(noticeEvent: NoticeEvent) {
    when (noticeEvent) {
      is BalanceNoticeEvent -> postBaseData(BalanceData(balance = noticeEvent.balance))
    }
  }

  val balance: Double?
    get() = repo.getBalance()

  fun fetchBalances() {
    // A failure is also posted as BalanceData, carrying the throwable instead of a balance, so the
    // observer receives one type for both outcomes.
    addDisposable(repo.getBalances()
        .compose(applySchedulersForSingle())
        .subscribeBy(
            { throwable -> postBaseData(BalanceData(throwable = throwable)) },
            { response -> postBaseData(BalanceData(balance = response.value)) }
        ))
  }

  val userSettings: CurrencyType
    get() = repo.getUser()
}
