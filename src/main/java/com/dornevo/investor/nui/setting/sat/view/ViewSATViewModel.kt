/*
 * Fetches the current risk type from AccountRepository and posts it, or the error, as
 * GetSatViewSatActivityData for ViewSATActivity.
 */
package com.dornevo.investor.nui.setting.sat.view

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.sat.view.state.ErrorState
import com.dornevo.investor.nui.setting.sat.view.state.GetSatViewSatActivityData as SatViewData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class ViewSATViewModel(override val repo: AccountRepository) : BaseViewModel<ErrorState>(repo) {
    /**
     * Success wraps the response's data field, which the activity treats as nullable. Failure
     * posts the Throwable with no data. addDisposable holds the subscription.
     */
    fun loadCurrentSAT() {
        addDisposable(
            repo.getCurrentSAT()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(onError = {
                    postBaseData(SatViewData(throwable = it))
                }, onSuccess = {
                    postBaseData(SatViewData(it.data))
                })
        )
    }
}
