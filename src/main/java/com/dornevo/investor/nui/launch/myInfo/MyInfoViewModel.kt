/*
 * Holds the MyInfo flow's state for MyInfoActivity and fronts AccountRepository. It supplies the
 * auth URL, the redirect match string and the request headers for the web view, and turns an auth
 * code into a repository call. The outcome of fetchMyInfo reaches the activity only as posted
 * FailureState data.
 */
package com.dornevo.investor.nui.launch.myInfo

import com.dornevo.investor.model.ActionType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.myInfo.state.FailureState
import com.dornevo.investor.nui.launch.myInfo.state.GetMyInfoDataFailure
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class MyInfoViewModel(private val repository: AccountRepository) : BaseViewModel<FailureState>(repository) {
    override val repo: AccountRepository get() = repository

    fun completeSession() {
        repository.resetState()
    }

    /**
     * Starts as TYPE_CREATE until MyInfoActivity sets it in initViews.
     */
    var infoType = ActionType.TYPE_CREATE

    /**
     * Both values are read from the repository on each call.
     */
    fun getAuthHeaders() = mapOf("Authorization" to "bearer ${repository.getUserId()}", "username" to repository.getCurrentUser().username)

    val redirectUrl get() = repository.getDeviceId()

    val authUrl get() = repository.getSessionToken()

    /**
     * Completion and error both post GetMyInfoDataFailure, with the error case carrying the
     * throwable; the subscription is kept through addDisposable.
     */
    fun fetchMyInfo(authCode: String) {
        repository.getMyInfoData(authCode)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(onError = {
                    postBaseData(GetMyInfoDataFailure(it))
                }, onComplete = {
                    postBaseData(GetMyInfoDataFailure())
                }).apply { addDisposable(this) }
    }
}
