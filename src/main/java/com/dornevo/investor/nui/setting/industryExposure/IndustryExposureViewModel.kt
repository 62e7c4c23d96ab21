/*
 * View model for the industry exposure limit. It exposes the cached limit and the user's country,
 * and sends limit changes to the server. After each update it posts a ToggleExposureFailure that
 * carries an error only when the update fails.
 */
package com.dornevo.investor.nui.setting.industryExposure

import android.annotation.SuppressLint
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.industryExposure.toggle.ToggleExposureFailure
import com.dornevo.investor.nui.setting.industryExposure.toggle.ToggleExposureResult
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class IndustryExposureViewModel(override val repo: UserSessionRepository) :
    BaseViewModel<ToggleExposureResult>(repo) {

    val isSingapore: Boolean
        get() = repo.getUser() == CurrencyType.TYPE_SINGAPORE

    /**
     * The limit counts as set only when the cached string parses as a number; null or "abc" gives
     * false here and 0.0 in exposureLimit.
     */
    val hasExposureLimit: Boolean
        get() = repo.getCurrentUser().exposurePerIndustry?.toDoubleOrNull() != null

    val exposureLimit: Double
        get() = repo.getCurrentUser().exposurePerIndustry?.toDoubleOrNull() ?: 0.0

    val country: CurrencyType
        get() = repo.getUser()

    @SuppressLint("CheckResult")
    fun updateExposureLimit(percentage: Int?) {
        repo.updateExposurePerIndustry(percentage)
                .compose(this.applySchedulersForSingle())
                .compose(this.createLoadingSingleTransformer())
                .subscribeBy(onSuccess = {
                    if (it.isSuccess()) {
                        // The cache changes only after a successful response and before posting;
                        // for example, 30 is stored as "30" and null clears the limit.
                        repo.getCurrentUser().exposurePerIndustry = percentage?.toString()
                        postBaseData(ToggleExposureFailure())
                    } else {
                        postBaseData(ToggleExposureFailure(ResultException(res = R.string.msg_general_error)))
                    }
                }, onError = {
                    postBaseData(ToggleExposureFailure(it))
                })
    }
}
