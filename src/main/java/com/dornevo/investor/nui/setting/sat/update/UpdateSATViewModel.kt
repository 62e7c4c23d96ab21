/*
 * Saves a chosen risk type through AccountRepository and posts the outcome as
 * UpdateSATActivityData for the activity.
 */
package com.dornevo.investor.nui.setting.sat.update

import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.sat.update.state.UpdateSATActivityData
import com.dornevo.investor.nui.setting.sat.update.state.UpdateSATResult
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class UpdateSATViewModel(override val repo: AccountRepository) : BaseViewModel<UpdateSATResult>(repo) {

    /**
     * Sends the type's value rather than the enum itself. Success posts data with no error, and
     * failure posts data carrying the Throwable. addDisposable holds the subscription.
     */
    fun updateSAT(selectedSatType: InvestorRiskType) {
        addDisposable(
            repo.updateSAT(selectedSatType.value)
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(onError = {
                    postBaseData(UpdateSATActivityData(it))
                }, onSuccess = {
                    postBaseData(UpdateSATActivityData())
                })
        )
    }
}
