/*
 * Loads the user's deposit history from PaymentRepository and posts it as base data for
 * ResultFragment. loadDepositHistory applies the loading transformer first and then the scheduler
 * transformer. It posts either the failure throwable or the returned list. paymentConfig reads the
 * repository's user value for amount formatting.
 */
package com.dornevo.investor.nui.funds.fpx.result

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.funds.fpx.history.GetDepositHistryFpxResultFragmentData as DepositHistoryFpxData
import com.dornevo.investor.nui.funds.fpx.history.FpxHistoryResult
import com.dornevo.investor.repository.PaymentRepository
import io.reactivex.rxkotlin.subscribeBy

class ResultViewModel(
    override val repo: PaymentRepository
) : BaseViewModel<FpxHistoryResult>(repo) {

    val paymentConfig: CurrencyType
        get() = repo.getUser()

    fun loadDepositHistory() {
        addDisposable(
            repo.getDepositHistory(false, 0, 0)
                .compose(createLoadingSingleTransformer())
                .compose(
                    SingleTransformerAdapter(
                        applySchedulersForSingle()
                    )
                )
                .subscribeBy(
                    onError = {
                        postBaseData(
                            DepositHistoryFpxData(
                                throwable = it
                            )
                        )
                    },
                    onSuccess = {
                        if (it.isSuccess()) {
                            // A response whose isSuccess() is false posts nothing, so observers
                            // receive neither data nor an error.
                            postBaseData(
                                DepositHistoryFpxData(
                                    depositHistory = it.value
                                )
                            )
                        }
                    }
                )
        )
    }

}
