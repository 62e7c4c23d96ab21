/*
 * Loads the master data for the personal-info form and submits the form. repo.isVerified decides
 * whether a submit updates an existing profile or signs the user up first. loadInitialData
 * combines four repository requests with Single.zip into one
 * GetPersonalInfoMasterDataRdnFragmentData. submit posts a SignUpOrUpdatePersonalInfoFragmentData
 * on both branches, which is empty on success or carries the error. The build methods give the
 * screen fresh info objects to fill before they are passed back into submit.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import app.auth.model.TokenResponse
import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.RdnIdentityInfo
import com.dornevo.investor.model.RdnPersonalInfo
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.GetPersonalInfoMasterDataRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SignUpOrUpdatePersonalInfoFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.subscribeBy

/**
 * Shared by the sign-up and the update flow; every result goes out through postBaseData as an
 * RdnFragmentData.
 */
class PersonalInfoViewModel(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {

    /**
     * Reads from the repository on every access; nothing is cached in the view model.
     */
    val personalInfo : CurrencyType get() = repo.getUser()

    /**
     * Single.zip emits only after all four sources succeed. The first error disposes the others
     * and is posted as the throwable of an otherwise empty master-data result.
     */
    fun loadInitialData() {
        addDisposable(
                Single.zip(
                        repo.getReligionList(),
                        repo.loadBankAccounts(),
                        repo.getAddresses(),
                        repo.getCountryConfig(),
                        PersonalInfoViewModel.SignUpZipper
                )
                        .compose(createLoadingSingleTransformer())
                        .compose(applySchedulersForSingle<GetPersonalInfoMasterDataRdnFragmentData>().let { PersonalInfoSingleTransformer(it) })
                        .subscribeBy(
                                onError = {
                                    postBaseData(GetPersonalInfoMasterDataRdnFragmentData(throwable = it))
                                },
                                onSuccess = {
                                    postBaseData(it)
                                }
                        )
        )
    }

    /**
     * Argument order must match the zip sources: t1 from getReligionList, t2 from
     * loadBankAccounts, t3 from getAddresses, t4 from getCountryConfig.
     */
    private object SignUpZipper : Function4<List<CodeName>, List<IdName>, List<CodeName2>, ProductConfig, GetPersonalInfoMasterDataRdnFragmentData> {
        override fun apply(
                t1: List<CodeName>,
                t2: List<IdName>,
                t3: List<CodeName2>,
                t4: ProductConfig
        ): GetPersonalInfoMasterDataRdnFragmentData {
            // Fields are filled by argument position, so reordering the zip sources changes which
            // list lands in which field.
            return GetPersonalInfoMasterDataRdnFragmentData(religions = t1, educationLevels = t3, maritalStatuses = t2, countryConfig = t4)
        }
    }

    /**
     * Each call builds a new object from the repository's current user status.
     */
    fun buildIdentityInfo(): RdnIdentityInfo {
        return RdnIdentityInfo(repo.getUserStatus())
    }

    fun buildPersonalInfo(): RdnPersonalInfo {
        return RdnPersonalInfo(repo.getUserStatus())
    }

    /**
     * Uses the same check that submit uses to choose between updating and signing up.
     */
    fun isSignedUp(): Boolean {
        return repo.isVerified()
    }

    fun submit(rdnPersonalInfo: RdnPersonalInfo, rdnIdentityInfo: RdnIdentityInfo){
        // A verified user only updates the profile and sends both personal and identity info; the
        // sign-up branch below passes null for identity info.
        if (repo.isVerified()) {
            addDisposable(repo.updateCompany(rdnPersonalInfo, rdnIdentityInfo)
                    .compose(createLoadingCompletableTransformer())
                    .compose(applySchedulersForCompletable().let {
                        PersonalInfoCompletableMapper(it)
                    })
                    .subscribeBy(
                            onError = {
                                postBaseData(SignUpOrUpdatePersonalInfoFragmentData(it))
                            },
                            onComplete = {
                                postBaseData(SignUpOrUpdatePersonalInfoFragmentData())
                            }
                    )
            )
        } else {
            // Dial code and number are joined as plain strings; for example "+44" and "7000" give
            // "+447000".
            val phone = rdnPersonalInfo.phoneDialCode + rdnPersonalInfo.phoneNumber
            // fullName must be non-null or the !! throws before any request is built, and a null
            // referralRemark is sent as an empty string.
            addDisposable(repo.getCompanyProfile(
                    rdnPersonalInfo.fullName!!,
                    phone,
                    rdnPersonalInfo.referralRemark ?: "",
                    rdnPersonalInfo.howDidYouFindUs,
                    rdnPersonalInfo.howDidYouFindUsDetail
            )
                    .flatMap { token : TokenResponse ->
                        // Only a successful sign-up also saves the personal info
                        if (token.isSuccess){
                            // toSingle turns the update's completion back into the same token, so
                            // both branches emit a TokenResponse and the subscriber checks
                            // isSuccess once. An update error fails the whole chain and reaches
                            // onError.
                            repo.updateCompany(rdnPersonalInfo,null).toSingle(ConstantCallable(token))
                        } else {
                            Single.just(token)
                        }
                    }
                    .compose(createLoadingSingleTransformer())
                    .compose(applySchedulersForSingle<TokenResponse>().let { PersonalInfoSingleTransformer(it) })
                    .subscribeBy(
                            onError = {
                                postBaseData(SignUpOrUpdatePersonalInfoFragmentData(it))
                            },
                            onSuccess = {
                                if (it.isSuccess){
                                    postBaseData(SignUpOrUpdatePersonalInfoFragmentData())
                                } else {
                                    // A token with isSuccess false arrives as a normal success, so
                                    // it is reported as a failure by wrapping a ResultException.
                                    postBaseData(SignUpOrUpdatePersonalInfoFragmentData(ResultException()))
                                }
                            }
                    )
            )
        }
    }

}
