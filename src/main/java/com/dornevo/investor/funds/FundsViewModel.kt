/*
 * View model for the funds screen: it exposes the user's country and registers for balance notice
 * events, which it then ignores.
 */
package com.dornevo.investor.funds

import com.dornevo.investor.deposit.base.ThrowableDepositState
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.PaymentRepository

class FundsViewModel(override val repo: PaymentRepository) : BaseViewModel<ThrowableDepositState>(repo) {

    init {
        observeNoticeEvents(BalanceNoticeEvent::class.java.simpleName)
    }

    override fun onNoticeEvent(noticeEvent: NoticeEvent) = Unit

    /**
     * Read from the repository on each access, not cached.
     */
    val countryType: CurrencyType
        get() = repo.getUser()
}
