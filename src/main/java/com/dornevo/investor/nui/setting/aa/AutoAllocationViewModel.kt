/*
 * Exposes the auto allocation settings screen's state as properties that read straight from
 * UserSessionRepository, and runs the screen's network calls as Rx streams whose outcomes are
 * posted as ResultData. Nothing is cached: each getter asks the repository again, so values follow
 * the current session. loadAutoAllocations and acceptTerms post AllAutoAllocationActivityData, and
 * refreshUserEntity posts UserEntityFragmentData. Every subscription is registered with
 * addDisposable.
 */
package com.dornevo.investor.nui.setting.aa

import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoyaltyTier
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.aa.data.AllAutoAllocationActivityData
import com.dornevo.investor.nui.setting.aa.data.ResultData
import com.dornevo.investor.nui.setting.aa.data.UserEntityFragmentData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class AutoAllocationViewModel(override val repo: UserSessionRepository) : BaseViewModel<ResultData>(repo) {

    /**
     * Fetched from the repository on every read, so a tier change shows up without recreating the
     * view model.
     */
    private val userTier: LoyaltyTier
        get() = repo.getTier().getTierType()

    private val isSingaporeRegion: Boolean
        get() = regionType == CurrencyType.TYPE_SINGAPORE

    val regionType: CurrencyType
        get() = repo.getUser()

    /**
     * Null when the user has no value or the stored text is not a number; for example "5000" gives
     * 5000.0 and "5k" gives null.
     */
    val availableAmount: Double?
        get() = repo.getCurrentUser().exposurePerBorrower?.toDoubleOrNull()

    /**
     * Read from exposurePerIndustry in the same way, so "250.5" gives 250.5 and a missing value
     * gives null.
     */
    val amountLimit: Double?
        get() = repo.getCurrentUser().exposurePerIndustry?.toDoubleOrNull()

    val isAutoAllocationEnabled: Boolean
        get() = repo.isAutoAllocationEnabled()

    /**
     * True only for Singapore users whose tier passes LoyaltyTier.isGoldOrHigher; every other region
     * is false whatever the tier.
     */
    val canAutoAllocate: Boolean
        get() = isSingaporeRegion && LoyaltyTier.isGoldOrHigher(userTier)

    val isAccountVerified: Boolean
        get() = repo.isAccountVerified()

    val isProcessing: Boolean
        get() = repo.isAccountFrozen()

    val hasAutoAllocationConfig: Boolean
        get() = repo.isKycRequired()

    val isInvestor: Boolean
        get() = repo.isSigned()

    val isTermsAccepted: Boolean
        get() = repo.isTermsAccepted()

    /**
     * Malaysia gets the issuer label, while Singapore and Indonesia share the borrower label;
     * because this when is an expression over the enum, a new CurrencyType constant will not
     * compile until it gets a branch here.
     */
    val maxExposureLabelRes: Int
        get() = when (regionType) {
            CurrencyType.TYPE_MALAYSIA             -> R.string.lbl_aa_maxIssuerExposure
            CurrencyType.TYPE_SINGAPORE,
            CurrencyType.TYPE_INDONESIA            -> R.string.lbl_aa_max_borrower_exposure
        }

    fun loadAutoAllocations() {
        // Singapore loads its own settings first; the result is replaced by the auto allocation list
        val flowable =
            if (isSingaporeRegion) {
                repo.getTierSummary()
            } else {
                repo.getAAConfigs()
            }

        // An error from either call reaches the first subscribeBy lambda, which posts it with a
        // null list; on success the list is posted with a null error.
        val disposable: Disposable = flowable
                .flatMap { repo.getAutoAllocations() }
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                        { throwable -> postBaseData(AllAutoAllocationActivityData(error = throwable)) },
                        { list -> postBaseData(AllAutoAllocationActivityData(list = list)) }
                )
        addDisposable(disposable)
    }

    fun acceptTerms() {
        // Success posts nothing; only a failure is posted, as an AllAutoAllocationActivityData
        // carrying the error, and no loading transformer is applied.
        addDisposable(repo.acceptTerms().compose(applySchedulersForCompletable()).subscribe({}, { throwable -> postBaseData(AllAutoAllocationActivityData(error = throwable)) }))
    }

    /** "Contact us" on the account-disabled panel opens the Intercom messenger. */
    fun openContactUs() {
        repo.showMessenger()
    }

    fun handleDeepLink(deepLink: String) {
        repo.setToken(deepLink)
    }

    fun refreshUserEntity() {
        // Both outcomes post UserEntityFragmentData, with the throwable on failure and with a null
        // error on completion, so observers tell them apart by the error.
        val disposable: Disposable = repo.refreshUserEntity()
                .compose(createLoadingCompletableTransformer())
                .compose(applySchedulersForCompletable())
                .subscribeBy(
                        { throwable -> postBaseData(UserEntityFragmentData(throwable)) },
                        { postBaseData(UserEntityFragmentData()) }
                )
        addDisposable(disposable)
    }


}
