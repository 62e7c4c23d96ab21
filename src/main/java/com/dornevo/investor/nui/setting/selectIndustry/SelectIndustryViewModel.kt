/*
 * Asks the repository for the current user's industries and posts the result as screen state. The
 * request passes through the base class's scheduler and loading transformers and is registered
 * with addDisposable. On success, the list is wrapped in the state type. On failure, the same
 * state type is posted with only error set.
 */
package com.dornevo.investor.nui.setting.selectIndustry

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.selectIndustry.state.Failure
import com.dornevo.investor.nui.setting.selectIndustry.state.DataSelectIndustryActivityData as IndustryData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class SelectIndustryViewModel(override val repo: UserSessionRepository) : BaseViewModel<Failure>(repo) {

    fun loadIndustries() {
        addDisposable(repo.getIndustries(
                repo.getUser()
        ).compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribe({ baseData ->
                    postBaseData(IndustryData(baseData))
                }, {
                    postBaseData(IndustryData(error = it))
                }))
    }

}
