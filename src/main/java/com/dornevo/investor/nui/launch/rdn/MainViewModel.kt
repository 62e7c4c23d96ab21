package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnStep
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.GetBankInfoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetPersonalInfoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetWealthInfoOneMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetWealthInfoTwoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.RdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.SignUpRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.UploadRdnActivityData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * ViewModel for the RDN flow. Step routing reads repo.userStatus fresh on every call, and load
 * results are handed to the screen through resultData.
 */
class MainViewModel(private val repo: AccountRepository) : BaseViewModel<RdnActivityData>(repo) {
    override fun getRepo() = repo

    fun initRdnSa() {
        repo.initRdnSa()
    }

    fun saveRdnSa() {
        repo.saveRdnSa()
    }

    fun getCurrencyType(): CurrencyType = repo.getCurrencyType()

    /**
     * The stored stepV2 value is mapped through RdnStep.fromValue, so it must stay in line with
     * the values that enum accepts.
     */
    fun getCurrentStep(): RdnStep = RdnStep.fromValue(repo.userStatus.stepV2)

    /**
     * A non-null passport number skips residential one. Business accounts then go to personal
     * instead of residential two.
     */
    fun getNextStepAfterIdentity(): RdnStep =
        if (repo.userStatus.passportNumber != null) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_PERSONAL else RdnStep.STEP_RDN_RESIDENTIAL_TWO
        } else {
            RdnStep.STEP_RDN_RESIDENTIAL_ONE
        }

    /**
     * Logged-out users always start at OTP. Logged-in business accounts skip identity and start at
     * tax one.
     */
    fun getFirstStep(): RdnStep =
        if (isLoggedIn()) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_IDENTITY
        } else {
            RdnStep.STEP_RDN_OTP
        }

    /**
     * When the residential address matches the identity address, residential two is skipped.
     */
    fun getNextStepAfterResidentialOne(): RdnStep =
        if (repo.userStatus.rdnResSameIdentity) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_EMERGENCY_CONTACT
        } else {
            RdnStep.STEP_RDN_RESIDENTIAL_TWO
        }

    fun getNextStepAfterResidentialTwo(): RdnStep =
        if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_EMERGENCY_CONTACT

    /**
     * Taxpayers always go to tax two first, whatever the employment order. Business accounts
     * finish here. Other users go to company country, or to bank for orders 6 and 7.
     */
    fun getNextStepAfterTaxOne(): RdnStep {
        val sa = repo.userStatus
        return when {
            sa.rdnTaxpayer -> RdnStep.STEP_RDN_TAX_TWO
            // employment status orders 6 and 7 have no company steps
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 ->
                if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_COMPANY_COUNTRY
            else -> if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_BANK
        }
    }

    /**
     * Business accounts always complete after tax two.
     */
    fun getNextStepAfterTaxTwo(): RdnStep {
        val sa = repo.userStatus
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_COMPLETED
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_COUNTRY
            else -> if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_BANK
        }
    }

    /**
     * Wealth info two is skipped only for orders 6 and 7 with no inheritance, gift, asset or other
     * source set. A null flag counts as not set.
     */
    fun getNextStepAfterWealthInfoOne(): RdnStep {
        val sa = repo.userStatus
        return when {
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
            sa.isFromInheritance != true && sa.isFromGift != true &&
                sa.isFromAsset != true && sa.isFromOthers != true -> RdnStep.STEP_RDN_TAX_ONE
            else -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
        }
    }

    /**
     * Business accounts step back to personal. Other users step back to company address, or to the
     * tax step chosen by rdnTaxpayer for orders 6 and 7.
     */
    fun getPreviousStepBeforeBankOrPersonal(): RdnStep {
        val sa = repo.userStatus
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_PERSONAL
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_ADDRESS
            else -> if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        }
    }

    fun getPreviousStepBeforeCompanyCountry(): RdnStep =
        if (repo.userStatus.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE

    fun getPreviousStepBeforeBank(): RdnStep {
        val sa = repo.userStatus
        return when {
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_ADDRESS
            else -> if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        }
    }

    fun getPreviousStepBeforeEmergencyContact(): RdnStep =
        if (repo.userStatus.rdnResSameIdentity) RdnStep.STEP_RDN_RESIDENTIAL_ONE else RdnStep.STEP_RDN_RESIDENTIAL_TWO

    fun getPreviousStepBeforeResidentialTwo(): RdnStep =
        if (repo.userStatus.passportNumber != null) RdnStep.STEP_RDN_IDENTITY else RdnStep.STEP_RDN_RESIDENTIAL_ONE

    /**
     * This is the reverse of getNextStepAfterWealthInfoOne. Keep the two in step so that going
     * back returns to the screen that led here.
     */
    fun getPreviousStepBeforeTaxOne(): RdnStep {
        val sa = repo.userStatus
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_PERSONAL
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
            sa.isFromInheritance != true && sa.isFromGift != true &&
                sa.isFromAsset != true && sa.isFromOthers != true -> RdnStep.STEP_RDN_WEALTH_INFO_ONE
            else -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
        }
    }

    /**
     * Business accounts reach completion from a tax step. Other users reach it from the RDA step.
     */
    fun getPreviousStepBeforeCompleted(): RdnStep {
        val sa = repo.userStatus
        return if (isBusinessAccount()) {
            if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        } else {
            RdnStep.STEP_RDN_RDA
        }
    }

    fun clearRdnSa() {
        repo.clearRdnSa()
    }

    fun isRdnRegistered(): Boolean = repo.isRdnRegistered()

    fun isRdnSubmitted(): Boolean = repo.isRdnSubmitted()

    fun isRdnVerified(): Boolean = repo.isRdnVerified()

    fun isRdnRejected(): Boolean = repo.isRdnRejected()

    fun isRdnInReview(): Boolean = repo.isRdnInReview()

    fun isRdnEnabled(): Boolean = repo.isRdnEnabled()

    fun isRdnCompleted(): Boolean = repo.getRdnStatus().isCompleted()

    /**
     * The logout notice is posted before the analytics event is logged.
     */
    fun logoutAndNotify() {
        postNoticeEvent(LogoutNoticeEvent())
        logEvent(AnalyticsEvent.RDN_ACTIVITY_POST_LOGOUT_EVENT)
    }

    fun loadBanksAndAccounts() {
        // zip emits only when both sources succeed. Any single failure goes to onError and posts
        // bank info data carrying that error.
        addDisposable(
            Single.zip(
                repo.getBanks(),
                repo.transactions,
                RdnBanksZipper)
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = {
                        resultData = GetBankInfoMasterDataRdnActivityData(errorResult = it) },
                    onSuccess = { resultData = it }))
    }

    fun loadReligionData() {
        // All four requests must succeed. The first failure is posted as personal info data with
        // its error.
        addDisposable(
            Single.zip(
                repo.getReligionList(),
                repo.loadBankAccounts(),
                repo.addresses,
                repo.productConfig,
                RdnSummaryZipper)
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = { resultData = GetPersonalInfoMasterDataRdnActivityData(errorResult = it) },
                    onSuccess = { resultData = it }))
    }

    fun loadEmploymentStatus() {
        addDisposable(
            repo
                .getEmploymentStatusList()
                .compose(createLoadingSingleObservableTransformer())
                .compose(createLoadingMaybeTransformer())
                .subscribeBy(
                    onError = { resultData = GetWealthInfoOneMasterDataRdnActivityData(errorResult = it) },
                    onSuccess = { resultData = GetWealthInfoOneMasterDataRdnActivityData() }))
    }

    fun loadSaValues() {
        addDisposable(
            Single.zip(
                repo.getSAValueLists(),
                repo.paymentMethods,
                repo.notifications,
                RdnSaZipper)
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = {
                        resultData = GetWealthInfoTwoMasterDataRdnActivityData(errorResult = it) },
                    onSuccess = { resultData = it }))
    }

    /**
     * Errors are dropped and completion does nothing, so the caller never gets a result from this
     * call.
     */
    fun saveStep(step: Int) {
        addDisposable(
            repo
                .deleteDocument(step)
                .subscribeBy(onError = RdnIgnoreErrorHandler, onComplete = RdnNoOpAction))
    }

    fun isBusinessAccount() = repo.isBusinessAccount

    /**
     * A response that is not isSuccess is posted as a failure with a bare ResultException, the
     * same shape as a thrown error.
     */
    fun signIn() {
        addDisposable(
            repo
                .signIn()
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = { resultData = SignUpRdnActivityData(errorResult = it) },
                    onSuccess =
                        {
                            resultData =
                                if (it.isSuccess()) {
                                    SignUpRdnActivityData()
                                } else {
                                    SignUpRdnActivityData(errorResult = ResultException())
                                }
                        }))
    }

    fun signUp() {
        // The profile is read once, when the call is made. Later edits do not reach this request.
        val userProfile = repo.userStatus
        addDisposable(
            repo
                .signUp(
                    userProfile.fullName.orEmpty(),
                    userProfile.phoneDialCode ?: "${userProfile.phoneNumber}" ?: "",
                    userProfile.referralRemark ?: "",
                    userProfile.howDidYouFindUs,
                    userProfile.howDidYouFindUsDetail
                )
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = { resultData = SignUpRdnActivityData(errorResult = it) },
                    onSuccess =
                        {
                            resultData =
                                if (it.isSuccess()) {
                                    SignUpRdnActivityData()
                                } else {
                                    SignUpRdnActivityData(errorResult = ResultException())
                                }
                        }))
    }

    /**
     * The session is cleared only after a successful update. A failed result passes through
     * without touching the session.
     */
    fun updateSaToServer() {
        addDisposable(
            repo
                .updateRdnSAToServer()
                .flatMap { result ->
                    if (result.isSuccess) {
                        // After clearSession completes, the same update response is emitted again,
                        // so the stream type stays Single of that response.
                        repo.clearSession().toSingle(RdnCallableResult(result))
                    } else {
                        Single.just(result)
                    }
                }
                .compose(createLoadingMaybeTransformer())
                .compose(createLoadingSingleObservableTransformer())
                .subscribeBy(
                    onError = { resultData = UploadRdnActivityData(errorResult = it) },
                    onSuccess = { resultData = UploadRdnActivityData() }))
    }
}
