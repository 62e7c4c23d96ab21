/*
 * Runs the account screens' logic over AccountRepository: the simple getters read repository data
 * directly, while logout, country-config loading, personal-info saving and sign-up each subscribe
 * to a repository Single or Completable. Each stream goes through the base class's loading and
 * scheduler transformers, posts one FragmentData result through postBaseData (with the error
 * attached on failure) and hands its subscription to addDisposable. Sign-up also chains a profile
 * request into a save of the same personal info.
 */
package com.dornevo.investor.nui.launch.sa.account

import com.dornevo.investor.model.PersonalInfo2
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPersonalInfoMasterDataSAFragmentData
import com.dornevo.investor.nui.launch.sa.results.LogoutSettingFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.launch.sa.results.SignUpOrUpdatePersonalInfoFragmentData as SignUpOrUpdatePersonalInfoFragmentError
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class AccountViewModel(
    override val repo: AccountRepository
) : BaseViewModel<FragmentData>(repo) {

    fun getAccount() = repo.getUser()

    fun getAccountSettings() = repo.getSettings2()

    /**
     * A new object is built from two repository reads on each call, so it reflects what the
     * repository holds at that moment.
     */
    fun getPersonalInfo(): PersonalInfo2 {
        return PersonalInfo2(repo.getUserStatus(), repo.getUser())
    }

    fun logout3() {
        // Success and failure post the same LogoutSettingFragmentData, so observers cannot tell
        // whether the remote logout succeeded.
        val disposable = repo.logout()
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(onSuccess = {
                postBaseData(LogoutSettingFragmentData())
            }, onError = {
                postBaseData(LogoutSettingFragmentData())
            })

        addDisposable(disposable)
    }

    /**
     * On success the loaded config goes in as the first argument; on failure only the named error
     * argument is filled.
     */
    fun loadCountryConfig() {
        val disposable = repo.getCountryConfig()
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(onSuccess = {
                postBaseData(GetPersonalInfoMasterDataSAFragmentData(it))
            }, onError = {
                postBaseData(GetPersonalInfoMasterDataSAFragmentData(error = it))
            })

        addDisposable(disposable)
    }

    fun savePersonalInfo(personalInfo: PersonalInfo2) {
        val disposable = repo.savePersonalInfo(personalInfo)
            .compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
            .subscribeBy(onComplete = {
                postBaseData(SaveSAFragmentData())
            }, onError = {
                postBaseData(SaveSAFragmentData(it))
            })

        addDisposable(disposable)
    }

    fun signUp(personalInfo: PersonalInfo2) {
        when {
            // An account that is already verified gets an error-free result at once, and no
            // request is made.
            repo.isVerified() -> postBaseData(SignUpOrUpdatePersonalInfoFragmentError())
            else -> {
                // Dial code and number are joined with no separator, so "+65" and "91234567" give
                // "+6591234567".
                val phoneNumber = "${personalInfo.phoneDialCode}${personalInfo.phoneNumber}"

                // fullName must be non-null because the !! throws before any request is built; a
                // null referralRemark is sent as an empty string.
                val disposable = repo
                        .getCompanyProfile(
                                personalInfo.fullName!!, phoneNumber,
                                personalInfo.referralRemark ?: "", personalInfo.howDidYouFindUs,
                                personalInfo.howDidYouFindUsDetail
                        )
                        .flatMap {
                            // toSingle { it } re-emits the sign-up response once the save
                            // completes; if the save fails, the error skips onSuccess and goes to
                            // onError.
                            when {
                                // Personal info is saved only after a successful sign-up; the sign-up response is passed on
                                it.isSuccess -> repo.savePersonalInfo(personalInfo).toSingle { it }
                                else -> Single.just(it)
                            }
                        }
                        .compose(createLoadingSingleTransformer())
                        .compose(applySchedulersForSingle())
                        .subscribeBy(onSuccess = {
                            when {
                                // A response that is not successful posts a bare BasicError, so
                                // the response's own details are not passed on.
                                it.isSuccess -> postBaseData(SignUpOrUpdatePersonalInfoFragmentError())
                                else -> postBaseData(SignUpOrUpdatePersonalInfoFragmentError(
                                        error = BasicError()
                                ))
                            }
                        }, onError = {
                            postBaseData(SignUpOrUpdatePersonalInfoFragmentError(it))
                        })

                addDisposable(disposable)

            }
        }
    }


}
