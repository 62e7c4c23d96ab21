/*
 * Supplies balance statement data to the fragment as GetBalanceStatementFragmentData. The data
 * comes either from a one-off Single request to the repository or from BalanceStatementNoticeEvent
 * pushes, which it subscribes to on construction. Errors use the same data type with the error
 * field set. The view model also passes through the repository's statement filter and a user
 * string.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.balance

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.viewStatements.model.GetBalanceStatementFragmentData
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementFailure
import com.dornevo.investor.notice.event.BalanceStatementNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.repository.StatementRepository
import io.reactivex.rxkotlin.subscribeBy

class BalanceStatementViewModel (override val repo:StatementRepository) : BaseViewModel<StatementFailure>(repo){

    init {
        // Subscribes by simple class name; this is what routes these events to onNoticeEvent.
        observeNoticeEvents(
           BalanceStatementNoticeEvent::class.java.simpleName
        )
    }

    fun getUserEmail()=repo.getCountryCode() ?: ""


    fun getFilterData() = repo.getStatementFilter()


    fun loadBalanceStatement() {
        // On success, only the response's values are posted; on error, balance stays unset and
        // only the error is carried.
        addDisposable(repo.getBalanceStatement()
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onError = { postBaseData(GetBalanceStatementFragmentData(error = it)) },
                onSuccess = { postBaseData(GetBalanceStatementFragmentData(balance = it.values)) }
            ))
    }

    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        // Other notice event types are ignored.
        if (noticeEvent is BalanceStatementNoticeEvent) {
            postBaseData(
                GetBalanceStatementFragmentData(
                    balance = noticeEvent.balanceStatement
                )
            )
        }
    }


}
