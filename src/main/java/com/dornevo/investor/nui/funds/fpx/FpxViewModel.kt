/*
 * Issues the FPX requests for FpxActivity and posts each outcome as FpxActivityData; both calls
 * run through the loading and scheduler transformers, and their subscriptions are held via
 * addDisposable.
 */
package com.dornevo.investor.nui.funds.fpx

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.funds.fpx.activitydata.FpxActivityData
import com.dornevo.investor.nui.funds.fpx.activitydata.DepositHistoryCountActivityData
import com.dornevo.investor.nui.funds.fpx.activitydata.StartTransactionActivityData
import com.dornevo.investor.repository.PaymentRepository

class FpxViewModel(override val repo: PaymentRepository) : BaseViewModel<FpxActivityData>(repo) {

  fun startFpxTransaction(
    amount: Double,
    bankCode: String,
    isFirstDeposit: Boolean,
    redirectKeyword: String
  ) {
    addDisposable(
      repo.startFpxTransaction(amount, bankCode, isFirstDeposit, redirectKeyword)
        .compose(createLoadingSingleTransformer())
        .compose(applySchedulersForSingle())
        .subscribe(
          {
            // A missing response body still posts, with a null redirectUrl.
            postBaseData(
              StartTransactionActivityData(redirectUrl = it.data?.redirectUrl)
            )
          },
          { postBaseData(StartTransactionActivityData(throwable = it)) }
        )
    )
  }

  fun fetchDepositHistory() {
    addDisposable(repo.getDepositHistory(false, 0, 0)
      .compose(createLoadingSingleTransformer())
      .compose(applySchedulersForSingle())
      .subscribe({
        // A non-success response or a null value posts nothing, so the activity's stored count
        // stays 0; an empty list posts a count of 0.
        if (it.isSuccess() && it.value != null) {
          postBaseData(
            DepositHistoryCountActivityData(
              count = it.value?.size
            )
          )
        }
      }, {
        // Errors post an item with no count, which the activity's let skips.
        postBaseData(
          DepositHistoryCountActivityData(throwable = it)
        )
      })
    )
  }
}
