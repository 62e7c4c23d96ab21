/*
 * Exposes account repository values and runs the two remote MyInfo calls for the update-MyInfo
 * screens, reporting each outcome through postBaseData as an UpdateMyInfoState. Fetching posts
 * GetUpdateMyInfoDataFragmentData and reverifying posts UpdateMyInfoDataFragmentData. In both, the
 * error field holds the failure or is null on success, so observers tell the two cases apart by
 * that field alone. Each subscription is passed to addDisposable.
 */
package com.dornevo.investor.nui.launch.updateMyInfo

import com.dornevo.investor.model.PersonalInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.updateMyInfo.i.GetUpdateMyInfoDataFragmentData
import com.dornevo.investor.nui.launch.updateMyInfo.i.UpdateMyInfoDataFragmentData
import com.dornevo.investor.nui.launch.updateMyInfo.i.UpdateMyInfoState
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class UpdateMyInfoViewModel(
        override val repo                          : AccountRepository
) : BaseViewModel<UpdateMyInfoState>(repo) {

    /**
     * Builds the header map from two repository values: the user id after "bearer ", and the
     * current user's username, or an empty string when it is null.
     */
    fun getAuthHeaders(): Map<String, String> {
        return mapOf(
            "Authorization" to "bearer ${repo.getUserId()}",
            "username" to repo.getCurrentUser().username.orEmpty()
        )
    }
    fun getAccessToken(): String {
        return repo.getDeviceId()
    }
    fun fetchMyInfo(authCode: String){
        // onError first, then onComplete
        val callObservable = repo.getMyInfoData(authCode)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy({
                    // The error from the failed call is carried in the posted state.
                    postBaseData(GetUpdateMyInfoDataFragmentData(it))
                    },{
                    postBaseData(GetUpdateMyInfoDataFragmentData())
                    })

        addDisposable(callObservable)
    }
    fun getUserName(): String? {
        return repo.getMyInfoPassExpiryDate()
    }
    fun getEmail(): String {
        return repo.getSessionToken()
    }
    fun getUserInfo(): PersonalInfo? {
        return repo.getSettings2()
    }
    fun reverifyMyInfo(){
        // onError first, then onSuccess
        val callObservable = repo.reverifyMyInfoData()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy({
                    postBaseData(UpdateMyInfoDataFragmentData(it))
                },{
                    postBaseData(UpdateMyInfoDataFragmentData())
                })

        addDisposable(callObservable)
    }
}
