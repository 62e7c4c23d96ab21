/*
 * Drives the dashboard screen by turning repository streams and notice events into
 * DashboardFragmentData states, posted through the base class. Construction subscribes to balance
 * and account-summary notices. loadDashboard then starts the account-summary stream and, for
 * Singapore users only, the tier stream. Failures reach the screen as states with error set, not
 * as thrown exceptions.
 */
package com.dornevo.investor.dashboard.account.ui

import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard.state.GetAccountSummaryDashboardFragmentData
import com.dornevo.investor.dashboard.state.GetBalanceDashboardFragmentData
import com.dornevo.investor.dashboard.state.GetTierDashboardFragmentData
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.notice.event.AccountSummaryNoticeEvent
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.repository.StatementRepository
import io.reactivex.rxkotlin.subscribeBy

class DashboardViewModel(
    override val repo: StatementRepository
) : BaseViewModel<DashboardFragmentData>(repo) {

    /**
     * Read from the repository on every access rather than cached, and nullable as the repository
     * returns it.
     */
    val balance: Double?
        get() = repo.getBalance()

    val country: CurrencyType
        get() = repo.getUser()

    val currentPeriod: ProcessType
        get() = repo.getCurrentUser().activationStep

    init {
        // Registers only these two notice types, keyed by simple class name; they match the two
        // branches of onNoticeEvent.
        observeNoticeEvents(
            BalanceNoticeEvent::class.java.simpleName,
            AccountSummaryNoticeEvent::class.java.simpleName
        )
    }

    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        // Any other NoticeEvent subtype falls through the when and posts nothing.
        when (noticeEvent) {
            is BalanceNoticeEvent -> postBaseData(
                GetBalanceDashboardFragmentData(noticeEvent.balance)
            )
            is AccountSummaryNoticeEvent -> postBaseData(
                GetAccountSummaryDashboardFragmentData(noticeEvent.accountSummary)
            )
        }
    }

    fun loadDashboard() {
        // Tier data is requested only for TYPE_SINGAPORE, so other users never receive a tier
        // state.
        if (repo.getUser() == CurrencyType.TYPE_SINGAPORE) loadTier()

        // Each emission posts a fresh summary state, while an error posts one state with error set
        // and ends the stream.
        addDisposable(repo.observeAccountSummary()
            .compose(applySchedulersForFlowable())
            .compose(createLoadingFlowableTransformer())
            .subscribeBy(
                onError = { postBaseData(GetAccountSummaryDashboardFragmentData(error = it)) },
                onNext = { postBaseData(GetAccountSummaryDashboardFragmentData(it)) }
            ))
    }

    private fun loadTier() {
        // Unlike the summary stream, this one skips the loading transformer.
        addDisposable(repo.getTier()
            .compose(applySchedulersForFlowable())
            .subscribeBy(
                onError = { postBaseData(GetTierDashboardFragmentData(error = it)) },
                onNext = { postBaseData(GetTierDashboardFragmentData(it)) }
            ))
    }

}
