/*
 * Drives the multi-step RDN registration screen. Routing methods choose the next or previous
 * RdnStep from user-status fields and the account type. Load methods zip several repository
 * sources and post one result object per screen. Submit methods post SignUp or Upload data that
 * carries either no throwable or the error. saveStep and saveRdnSa run fire-and-forget with errors
 * swallowed, and every subscription goes through addDisposable. Forward and backward routing
 * methods come in mirrored pairs, so changing a branch in one usually needs the matching change in
 * its partner.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorCategory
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
 * ViewModel for the RDN flow. Step routing reads repo.getUserStatus() fresh on every call, and load
 * results are handed to the screen through postBaseData.
 */
class MainViewModel(override val repo: AccountRepository) : BaseViewModel<RdnActivityData>(repo) {

    fun initRdnSa() {
        repo.resetState()
    }

    /**
     * Errors are dropped by RdnIgnoreErrorHandler and completion by RdnNoOpAction. No schedulers
     * or loading transformer are composed, so the screen is never told how this ended.
     */
    fun saveRdnSa() {
        addDisposable(repo.completeRdn().subscribeBy(onError = RdnIgnoreErrorHandler, onComplete = RdnNoOpAction))
    }

    fun getCurrencyType(): CurrencyType = repo.getUser()

    /**
     * The stored stepV2 value is mapped through RdnStep.findByCode, so it must stay in line with
     * the values that enum accepts.
     */
    fun getCurrentStep(): RdnStep = RdnStep.findByCode(repo.getUserStatus().stepV2)

    /**
     * With a passport number on record, residential one is skipped: individuals go to residential
     * two and corporate accounts go straight to personal. getPreviousStepBeforeResidentialTwo uses
     * the same passport check for the back path.
     */
    fun getNextStepAfterIdentity(): RdnStep =
        if (repo.getUserStatus().passportNumber != null) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_PERSONAL else RdnStep.STEP_RDN_RESIDENTIAL_TWO
        } else {
            RdnStep.STEP_RDN_RESIDENTIAL_ONE
        }

    /**
     * Users who are not logged in start at OTP. Logged-in corporate accounts skip the identity and
     * residential steps and begin at tax one.
     */
    fun getFirstStep(): RdnStep =
        if (isLoggedIn) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_IDENTITY
        } else {
            RdnStep.STEP_RDN_OTP
        }

    /**
     * When the residential address matches identity, residential two is skipped.
     * getPreviousStepBeforeEmergencyContact reads the same flag to go back.
     */
    fun getNextStepAfterResidentialOne(): RdnStep =
        if (repo.getUserStatus().rdnResSameIdentity) {
            if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_EMERGENCY_CONTACT
        } else {
            RdnStep.STEP_RDN_RESIDENTIAL_TWO
        }

    fun getNextStepAfterResidentialTwo(): RdnStep =
        if (isBusinessAccount()) RdnStep.STEP_RDN_TAX_ONE else RdnStep.STEP_RDN_EMERGENCY_CONTACT

    /**
     * Taxpayers always go to tax two first. For a non-taxpayer individual, order 3 leads to
     * company country and order 6 leads to bank. Corporate non-taxpayers finish here in both
     * cases.
     */
    fun getNextStepAfterTaxOne(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            sa.rdnTaxpayer -> RdnStep.STEP_RDN_TAX_TWO
            // employment status orders 6 and 7 have no company steps
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 ->
                if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_COMPANY_COUNTRY
            else -> if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_BANK
        }
    }

    /**
     * Corporate accounts complete after tax two. Individuals follow the same order 6/7 split as
     * getNextStepAfterTaxOne.
     */
    fun getNextStepAfterTaxTwo(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_COMPLETED
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_COUNTRY
            else -> if (isBusinessAccount()) RdnStep.STEP_RDN_COMPLETED else RdnStep.STEP_RDN_BANK
        }
    }

    /**
     * Each source flag is compared with != true, so null counts as not selected. Order 6 with all
     * four flags null or false goes to tax one. Order 6 with gift true, or any order other than 6
     * and 7, goes to wealth info two.
     */
    fun getNextStepAfterWealthInfoOne(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
            sa.isFromInheritance != true && sa.isFromGift != true &&
                sa.isFromAsset != true && sa.isFromOthers != true -> RdnStep.STEP_RDN_TAX_ONE
            else -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
        }
    }

    /**
     * Corporate accounts go back to personal. Individuals with an order other than 6 and 7 go back
     * to company address. Orders 6 and 7 go back to tax two or tax one, chosen by rdnTaxpayer.
     */
    fun getPreviousStepBeforeBankOrPersonal(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_PERSONAL
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_ADDRESS
            else -> if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        }
    }

    /**
     * Reverses the tax steps: company country is reached from tax two for taxpayers and from tax
     * one otherwise.
     */
    fun getPreviousStepBeforeCompanyCountry(): RdnStep =
        if (repo.getUserStatus().rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE

    /**
     * Same as getPreviousStepBeforeBankOrPersonal, minus the corporate branch.
     */
    fun getPreviousStepBeforeBank(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_COMPANY_ADDRESS
            else -> if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        }
    }

    fun getPreviousStepBeforeEmergencyContact(): RdnStep =
        if (repo.getUserStatus().rdnResSameIdentity) RdnStep.STEP_RDN_RESIDENTIAL_ONE else RdnStep.STEP_RDN_RESIDENTIAL_TWO

    fun getPreviousStepBeforeResidentialTwo(): RdnStep =
        if (repo.getUserStatus().passportNumber != null) RdnStep.STEP_RDN_IDENTITY else RdnStep.STEP_RDN_RESIDENTIAL_ONE

    /**
     * Mirrors getNextStepAfterWealthInfoOne. When wealth info two was skipped (order 6 or 7 with
     * no source flag true), the back step is wealth info one.
     */
    fun getPreviousStepBeforeTaxOne(): RdnStep {
        val sa = repo.getUserStatus()
        return when {
            isBusinessAccount() -> RdnStep.STEP_RDN_PERSONAL
            sa.rdnEmploymentStatusOrder != 6 && sa.rdnEmploymentStatusOrder != 7 -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
            sa.isFromInheritance != true && sa.isFromGift != true &&
                sa.isFromAsset != true && sa.isFromOthers != true -> RdnStep.STEP_RDN_WEALTH_INFO_ONE
            else -> RdnStep.STEP_RDN_WEALTH_INFO_TWO
        }
    }

    /**
     * Corporate accounts complete from a tax step, so back goes to tax two or tax one by
     * rdnTaxpayer. Individuals come back from the RDA step.
     */
    fun getPreviousStepBeforeCompleted(): RdnStep {
        val sa = repo.getUserStatus()
        return if (isBusinessAccount()) {
            if (sa.rdnTaxpayer) RdnStep.STEP_RDN_TAX_TWO else RdnStep.STEP_RDN_TAX_ONE
        } else {
            RdnStep.STEP_RDN_RDA
        }
    }

    fun clearRdnSa() {
        repo.clearActivationRequired()
    }

    /**
     * Each predicate below delegates to a single repository check and keeps nothing, so its answer
     * follows repository state at call time.
     */
    fun isRdnRegistered(): Boolean = repo.isPastOtpStep()

    fun isRdnSubmitted(): Boolean = repo.isOtpStep()

    fun isRdnVerified(): Boolean = repo.hasBankData()

    fun isRdnRejected(): Boolean = repo.hasEmploymentStatuses()

    fun isRdnInReview(): Boolean = repo.isPersonalDataLoaded()

    fun isRdnEnabled(): Boolean = repo.isRdnActivated()

    fun isRdnCompleted(): Boolean = repo.isSaDataLoaded()

    /**
     * Posts the logout notice before logging the analytics event. No repository state is cleared
     * here.
     */
    fun logoutAndNotify() {
        postNoticeEvent(LogoutNoticeEvent())
        logEvent(AnalyticsEvent.RDN_ACTIVITY_POST_LOGOUT_EVENT)
    }

    /**
     * Single.zip emits only after both getBanks and getCurrencies succeed, and it fails on the
     * first error. RdnBanksZipper returns an empty GetBankInfoMasterDataRdnActivityData, so
     * success only signals that both loaded. A failure posts the same type with the throwable set.
     */
    fun loadBanksAndAccounts() {
        addDisposable(
            Single.zip(
                repo.getBanks(),
                repo.getCurrencies(),
                RdnBanksZipper)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = {
                        postBaseData(GetBankInfoMasterDataRdnActivityData(throwable = it)) },
                    onSuccess = { postBaseData(it) }))
    }

    /**
     * All four sources must succeed, and they are zipped in the order RdnSummaryZipper's
     * parameters take them. Any error posts GetPersonalInfoMasterDataRdnActivityData with the
     * throwable.
     */
    fun loadReligionData() {
        addDisposable(
            Single.zip(
                repo.getReligionList(),
                repo.loadBankAccounts(),
                repo.getAddresses(),
                repo.getCountryConfig(),
                RdnSummaryZipper)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = { postBaseData(GetPersonalInfoMasterDataRdnActivityData(throwable = it)) },
                    onSuccess = { postBaseData(it) }))
    }

    /**
     * The loan list itself is not passed on. Success posts an empty
     * GetWealthInfoOneMasterDataRdnActivityData, and failure posts the same type with the
     * throwable.
     */
    fun loadEmploymentStatus() {
        addDisposable(
            repo
                .getLoanList()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onError = { postBaseData(GetWealthInfoOneMasterDataRdnActivityData(throwable = it)) },
                    onSuccess = { postBaseData(GetWealthInfoOneMasterDataRdnActivityData()) }))
    }

    /**
     * Same zip pattern with three sources through RdnSaZipper, posting
     * GetWealthInfoTwoMasterDataRdnActivityData on success or failure.
     */
    fun loadSaValues() {
        addDisposable(
            Single.zip(
                repo.getSAValues(),
                repo.getPaymentMethods(),
                repo.getNotifications(),
                RdnSaZipper)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = {
                        postBaseData(GetWealthInfoTwoMasterDataRdnActivityData(throwable = it)) },
                    onSuccess = { postBaseData(it) }))
    }

    /**
     * Fire-and-forget like saveRdnSa, so a failure to persist the step is silently dropped.
     */
    fun saveStep(step: Int) {
        addDisposable(
            repo
                .saveStep(step)
                .subscribeBy(onError = RdnIgnoreErrorHandler, onComplete = RdnNoOpAction))
    }

    /**
     * Read fresh on each call, and every corporate branch in the routing methods depends on this
     * comparison.
     */
    fun isBusinessAccount() = repo.getUserEntity().entity == InvestorCategory.CODE_CORPORATE

    /**
     * Both a transport error and a result whose isSuccess() is false post SignUpRdnActivityData
     * with a throwable. Only the throwable type, a ResultException for the second case, tells them
     * apart.
     */
    fun signIn() {
        addDisposable(
            repo
                .signIn()
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = { postBaseData(SignUpRdnActivityData(throwable = it)) },
                    onSuccess =
                        {
                            postBaseData(
                                if (it.isSuccess()) {
                                    SignUpRdnActivityData()
                                } else {
                                    SignUpRdnActivityData(throwable = ResultException())
                                })
                        }))
    }

    /**
     * The phone is built by joining dial code and number with nulls as empty strings: "+12" and
     * "345" give "+12345", and two nulls give "". Results are posted the same way as in signIn.
     */
    fun signUp() {
        val userProfile = repo.getUserStatus()
        addDisposable(
            repo
                .getCompanyProfile(
                    userProfile.fullName.orEmpty(),
                    "${userProfile.phoneDialCode.orEmpty()}${userProfile.phoneNumber.orEmpty()}",
                    userProfile.referralRemark ?: "",
                    userProfile.howDidYouFindUs,
                    userProfile.howDidYouFindUsDetail
                )
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = { postBaseData(SignUpRdnActivityData(throwable = it)) },
                    onSuccess =
                        {
                            postBaseData(
                                if (it.isSuccess) {
                                    SignUpRdnActivityData()
                                } else {
                                    SignUpRdnActivityData(throwable = ResultException())
                                })
                        }))
    }

    /**
     * The local RDN form is marked completed only after a successful update. A failed result
     * passes through without touching it.
     */
    fun updateSaToServer() {
        // An error from completeRdn fails the whole chain, so UploadRdnActivityData then carries
        // that throwable even though the server update itself succeeded.
        addDisposable(
            repo
                .updateRdnSAToServer()
                .flatMap { result ->
                    if (result.isSuccess()) {
                        // After completeRdn completes, the same update response is emitted again,
                        // so the stream type stays Single of that response.
                        repo.completeRdn().toSingle(RdnCallableResult(result))
                    } else {
                        Single.just(result)
                    }
                }
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = { postBaseData(UploadRdnActivityData(throwable = it)) },
                    onSuccess = { postBaseData(UploadRdnActivityData()) }))
    }
}
