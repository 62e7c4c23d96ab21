/*
 * View model for the exhaust-balance setting. It reads the flag and the country from the user
 * session repository and sends updates to the server. Each outcome of an update is posted as a
 * ToggleEBActivityData.
 */
package com.dornevo.investor.nui.setting.eb

import android.annotation.SuppressLint
import com.dornevo.dornevo.R
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.eb.toggle.EBActivityData
import com.dornevo.investor.nui.setting.eb.toggle.ToggleEBActivityData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class EBViewModel(override val repo: UserSessionRepository) :
    BaseViewModel<EBActivityData>(repo) {

    /**
     * Read from the cached current user on each access, so it reflects the change made in
     * updateExhaustBalance.
     */
    val isExhaustBalanceEnabled: Boolean
        get() = repo.getCurrentUser().investBalance

    fun getCountry() = repo.getUser()

    /**
     * The Disposable returned by subscribeBy is not kept, and this annotation stops lint from
     * flagging the unused result.
     */
    @SuppressLint("CheckResult")
    fun updateExhaustBalance(enabled: Boolean) {
        repo.updateExhaustedBalance(enabled)
            .compose(this.applySchedulersForSingle())
            .compose(this.createLoadingSingleTransformer())
            .subscribeBy(onSuccess = {
                if (it.isSuccess()) {
                    // The cached user changes only after the server reports success, and before
                    // postBaseData. onDataReady reads this flag straight away.
                    repo.getCurrentUser().investBalance = enabled
                    postBaseData(ToggleEBActivityData())
                } else {
                    postBaseData(ToggleEBActivityData(ResultException(res = R.string.msg_general_error)))
                }
            }, onError = {
                postBaseData(ToggleEBActivityData(it))
            })
    }
}
