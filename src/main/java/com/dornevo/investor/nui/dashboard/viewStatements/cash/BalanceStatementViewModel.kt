/*
 * Serves tax-invoice data to the balance statement screen as BalanceResult values. Data arrives in
 * two ways, a repository request started by loadStatements and TaxInvoiceNoticeEvent notices. Both
 * are posted through the base class's postBaseData.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.cash

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model2.BalanceResult
import com.dornevo.investor.nui.dashboard.viewStatements.model2.ErrorResult
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.notice.event.TaxInvoiceNoticeEvent
import com.dornevo.investor.repository.StatementRepository
import io.reactivex.rxkotlin.subscribeBy

class BalanceStatementViewModel(override val repo: StatementRepository): BaseViewModel<ErrorResult>(repo) {

    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
      when(noticeEvent){
        is TaxInvoiceNoticeEvent -> {
          // Notice invoices take the same path as a loaded result, so the fragment handles both in
          // one branch.
          postBaseData(BalanceResult(balance = noticeEvent.taxInvoices))
        }
      }
    }

    fun loadStatements(){
        // Both base-class transformers are applied before subscribing; an error or the response
        // data is posted as a BalanceResult, and the subscription is held by the base's
        // disposables.
        addDisposable(
          repo.getTaxInvoices().compose(
              createLoadingSingleTransformer()
          ).compose(applySchedulersForSingle())
            .subscribeBy(
                onError = {
                  postBaseData(BalanceResult(error = it))
                },
                onSuccess = {
                  postBaseData(BalanceResult(balance = it.data))
                }
            )
        )
    }
  fun getEmail(): String{
    // The login email (getCountryCode); getEmail is the loyalty page URL.
    return repo.getCountryCode() ?: ""
  }


    fun getStatementAccount(): TaxInvoicesFilterData{
      return repo.getStatementConfig()
    }

    /**
     * Subscribes to notices keyed by the event class's simple name as soon as the view model is
     * built.
     */
    init {
        observeNoticeEvents(TaxInvoiceNoticeEvent::class.java.simpleName)
    }
}
