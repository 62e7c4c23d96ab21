/*
 * Loads the rating options for the rating screen and delivers them to the activity through
 * postBaseData. It also exposes the page address used by the explanation link. Success and failure
 * are both posted as GetCbsRatingConfigResult: a failure carries only the throwable, and a success
 * carries the list with the NONE entry removed.
 */
package com.dornevo.investor.nui.setting.addAA.cbsRating

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.nui.setting.addAA.f.GetCbsRatingConfigResult
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class CbsRatingViewModel(private val repository: UserSessionRepository) : BaseViewModel<AddAAResult>(repository) {
    override val repo get() = repository

    fun getCbsRatingUrl() = repository.getCbsRatingUrl()

    fun loadCbsRatingConfig() {
        // The response data is copied into a mutable list so one entry can be removed before
        // posting.
        addDisposable(
            repository.getCbsRatingConfig()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(onError = {
                    postBaseData(GetCbsRatingConfigResult(throwable = it))
                }, onSuccess = {
                    val list = it.data.toMutableList()
                    // The "NONE" entry is not offered as a selectable rating
                    for (index in list.indices) {
                        // The match ignores case, so "none" is dropped too. Only the first match
                        // is removed. The break is needed because indices was taken before the
                        // removal, and going on would skip the shifted next item and could run
                        // past the shortened list.
                        if (list[index].type.equals("NONE", true)) {
                            list.removeAt(index)
                            break
                        }
                    }
                    postBaseData(GetCbsRatingConfigResult(list = list.toList()))
                })
        )
    }
}
