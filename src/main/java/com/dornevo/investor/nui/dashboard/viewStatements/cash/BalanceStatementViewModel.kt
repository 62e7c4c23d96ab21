package com.dornevo.investor.nui.dashboard.viewStatements.cash

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model2.BalanceResult
import com.dornevo.investor.nui.dashboard.viewStatements.model2.ErrorResult
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.notice.event.TaxInvoiceNoticeEvent
import com.dornevo.investor.repository.StatementRepository
import io.reactivex.rxkotlin.subscribeBy

class BalanceStatementViewModel(private val repo: StatementRepository): BaseViewModel<ErrorResult>(repo) {

    override fun getRepo(): StatementRepository {
        return repo
    }

    /**
     * Notices are posted as BalanceResult just like a load, so the fragment treats both alike.
     */
    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
      when(noticeEvent){
        is TaxInvoiceNoticeEvent -> {
          postBaseData(BalanceResult(balance = noticeEvent.taxInvoices))
        }
      }
    }

    /**
     * Success and error both post a BalanceResult; an error one carries only the throwable.
     */
    fun loadStatements(){
        addDisposable(
          getRepo().getTaxInvoices().compose(
              createLoadingMaybeTransformer()
          ).compose(createLoadingSingleObservableTransformer())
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
    return getRepo().getEmail()
  }


    fun getStatementAccount(): TaxInvoicesFilterData{
      return getRepo().getStatementConfig()
    }

    /**
     * Registers for notices keyed by TaxInvoiceNoticeEvent's simple name.
     */
    init {
        observeNoticeEvents(TaxInvoiceNoticeEvent::class.java.simpleName)
    }
}
