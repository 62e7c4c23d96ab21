/*
 * Answers citizenship and Singapore-eligibility questions by querying the repository again on
 * every call, with no cached state. It also saves citizenship info asynchronously and reports the
 * result to observers as a SaveSAFragmentData posted through the base view model.
 */
package com.dornevo.investor.nui.launch.sa.citizenship

import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.PersonalInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

/**
 * Reads the platform country (repo.getUser()), the user status and the optional settings to decide
 * citizenship and Singapore eligibility.
 */
class CitizenshipViewModel(override val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {

    /**
     * Built fresh on each access from the current user status, so it always reflects the latest
     * repository state.
     */
    val citizenshipInfo: CitizenshipInfo
        get() = CitizenshipInfo(repo.getUserStatus())

    val countryType: CurrencyType
        get() = repo.getUser()

    fun isCitizenshipMatching(): Boolean =
        if (repo.getUser() == CurrencyType.TYPE_SINGAPORE) {
            // When settings exist, the isForeigner flag alone decides the result. The code
            // comparison is used only when getSettings2() returns null; for example, with no
            // settings and a user code equal to citizenshipCountryCode, the result is true.
            repo.getSettings2()?.let {
                !it.isForeigner
            } ?: (repo.getUser().code == repo.getUserStatus().citizenshipCountryCode)
        } else {
            repo.getUser().code == repo.getUserStatus().citizenshipCountryCode
        }

    val residencyInfo: PersonalInfo?
        get() = repo.getSettings2()

    fun isEligibleForSingapore(): Boolean =
        if (repo.getUser() == CurrencyType.TYPE_SINGAPORE) {
            repo.getSettings2()?.let { settings2 ->
                if (!settings2.isForeigner) {
                    // A non-foreigner with no details, or without this field, is ineligible.
                    // Otherwise value?.toBoolean() must be true, so a null value also counts as
                    // ineligible.
                    val syInfo = settings2.details?.citizenshipPermanentResident ?: return@let false
                    (syInfo.value?.toBoolean() == true)
                } else {
                    // In this branch, settings exist and the user is a foreigner, which is treated
                    // as eligible.
                    true
                }
            } ?: run {
                // Without settings: resident in the platform country but holding another citizenship
                val status = repo.getUserStatus()
                (repo.getUser().code == status.residentialCountryCode) &&
                        (status.citizenshipCountryCode != status.residentialCountryCode)

            }
        } else {
            false
        }

    /**
     * Both outcomes post a SaveSAFragmentData: failure passes the throwable and success passes
     * none, so observers tell them apart by its contents.
     */
    fun saveCitizenshipInfo(citizenshipInfo: CitizenshipInfo) {
        addDisposable(
            repo.saveCitizenshipInfo(citizenshipInfo)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(
                    onError = { throwable: Throwable -> postBaseData(SaveSAFragmentData(throwable)) },
                    onComplete = { postBaseData(SaveSAFragmentData()) }
                )
        )
    }
}
