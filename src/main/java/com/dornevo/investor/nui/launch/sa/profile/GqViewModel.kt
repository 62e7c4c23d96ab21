/*
 * Saves the marketing opt-in through AccountRepository and reports the outcome as
 * UpdateGQSAFragmentError, with the throwable on failure and without an error on completion. The
 * subscription is registered with addDisposable, and the loading transformer wraps the call.
 */
package com.dornevo.investor.nui.launch.sa.profile

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.UpdateGQSAFragmentData as UpdateGQSAFragmentError
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class GqViewModel(override val repo: AccountRepository) :
    BaseViewModel<FragmentData>(repo) {


    /**
     * Always sends true; this screen never stores an opt-out.
     */
    fun saveGq() {
        addDisposable(
            repo
                .saveMarketingOptIn(true)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(
                    onError = {
                        postBaseData(UpdateGQSAFragmentError(error = it))
                    },
                    onComplete = {
                        postBaseData(UpdateGQSAFragmentError())
                    }
                )
        )
    }
}
