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
 * Reads the platform country (repo.user), the user status and the optional settings to decide
 * citizenship and Singapore eligibility.
 */
class CitizenshipViewModel(private val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {
    override fun getRepo(): AccountRepository = repo

    val citizenshipInfo: CitizenshipInfo
        get() = CitizenshipInfo(repo.userStatus)

    val countryType: CurrencyType
        get() = repo.user

    /**
     * For Singapore, the settings' foreigner flag decides when settings exist. Otherwise the
     * platform country code must equal the citizenship country code.
     */
    fun isCitizenshipMatching(): Boolean =
        if (repo.user == CurrencyType.TYPE_SINGAPORE) {
            repo.settings?.let {
                !it.foreigner
            } ?: (repo.user.code == repo.userStatus.citizenshipCountryCode)
        } else {
            repo.user.code == repo.userStatus.citizenshipCountryCode
        }

    val residencyInfo: PersonalInfo?
        get() = repo.settings

    /**
     * Always false outside Singapore. With settings, a foreigner is eligible, and a non-foreigner
     * only if the permanent-resident value parses as "true". Without settings, eligibility comes
     * from the status codes.
     */
    fun isEligibleForSingapore(): Boolean =
        if (repo.user == CurrencyType.TYPE_SINGAPORE) {
            repo.settings?.let { settings2 ->
                if (!settings2.foreigner) {
                    // Missing details or permanent-resident entry makes the user ineligible.
                    val syInfo = settings2.details?.citizenshipPermanentResident ?: return@let false
                    (syInfo.value?.toBoolean() == true)
                } else {
                    true
                }
            } ?: run {
                // Without settings: resident in the platform country but holding another citizenship
                val status = repo.userStatus
                (repo.user.code == status.residentialCountryCode) &&
                        (status.citizenshipCountryCode != status.residentialCountryCode)

            }
        } else {
            false
        }

    /**
     * Both outcomes post SaveSAFragmentData: on error it carries the throwable, on success it
     * carries none.
     */
    fun saveCitizenshipInfo(citizenshipInfo: CitizenshipInfo) {
        addDisposable(
            repo.saveCitizenshipInfo(citizenshipInfo)
                .compose(createLoadingCompletableTransformer())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onError = { throwable: Throwable -> postBaseData(SaveSAFragmentData(throwable)) },
                    onComplete = { postBaseData(SaveSAFragmentData()) }
                )
        )
    }
}
