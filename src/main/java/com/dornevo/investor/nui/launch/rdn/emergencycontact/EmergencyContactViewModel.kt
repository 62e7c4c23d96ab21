/*
 * Connects the emergency contact screen to AccountRepository. It exposes the user profile, builds
 * an RdnEcInfo from the user's status, and saves that object through an Rx Completable. The save
 * outcome is reported as SaveRdnFragmentData.
 */
package com.dornevo.investor.nui.launch.rdn.emergencycontact

import com.dornevo.investor.model.RdnEcInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class EmergencyContactViewModel(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {
    /**
     * A getter with no backing field, so the repository is read again on each access.
     */
    val profile
        get() = repo.getUser()

    fun createEcInfo() = RdnEcInfo(repo.getUserStatus())

    fun saveEcInfo(rdnEcInfo: RdnEcInfo) {
        // The subscription is registered for disposal. An error wraps the throwable in
        // SaveRdnFragmentData, and success posts one with no argument.
        addDisposable(
                repo.saveRdnEcInfo(rdnEcInfo)
                        .compose(applySchedulersForCompletable())
                        .compose(createLoadingCompletableTransformer())
                        .subscribeBy(
                                onError = {
                                    postBaseData(SaveRdnFragmentData(it))
                                },
                                onComplete = {
                                    postBaseData(SaveRdnFragmentData())
                                }
                        )
        )
    }
}
