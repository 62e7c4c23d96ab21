/*
 * Backs the SA onboarding screens by wrapping AccountRepository calls and choosing which
 * ProfileStep comes next. Each network action runs as an Rx Single through the scheduler and
 * loading transformers, is registered with addDisposable, and posts a result object to the base
 * data stream: usually one built with no argument when the call succeeds, and one built from a
 * throwable otherwise. The step getters run synchronously and read the country type and stored
 * user status from the repository on every call, so their answers follow whatever the repository
 * holds at that moment. The class keeps no state of its own.
 */
package com.dornevo.investor.nui.launch.sa

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.model.NamedOption
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.GetBankInfoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetPersonalInfoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetWealthInfoOneMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetWealthInfoTwoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.MasterDataActivityData
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep
import com.dornevo.investor.nui.launch.sa.results.SignUpSAActivityData as SignUpSAActivityError
import com.dornevo.investor.nui.launch.sa.results.UploadSAActivityData as UploadSAActivityError
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.profile.UserProfile.ProfileStep
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy

/**
 * repo overrides the base property and is also passed to the base constructor, so both work
 * against the same AccountRepository instance.
 */
class SaViewModel(override val repo: AccountRepository) : BaseViewModel<MasterDataActivityData>(repo) {

  fun isOnboarded() = repo.isSaDataLoaded()

  /**
   * A response that arrives but reports failure becomes a bare ResultException, so the screen gets
   * the same error-carrying result type as for a thrown error.
   */
  fun signIn() = addDisposable(repo.signIn()
      .compose(applySchedulersForSingle())
      .compose(createLoadingSingleTransformer())
      .subscribeBy(
          onSuccess = { if (it.isSuccess()) postBaseData(SignUpSAActivityError()) else postBaseData(SignUpSAActivityError(ResultException())) },
          onError = { postBaseData(SignUpSAActivityError(it)) }))

  /**
   * Unlike signIn, a non-success response here carries the general error message resource in its
   * ResultException.
   */
  fun updateSa() = addDisposable(repo.updateSAToServer()
      .compose(applySchedulersForSingle())
      .compose(createLoadingSingleTransformer())
      .subscribeBy(
          onSuccess = { if (it.isSuccess()) postBaseData(UploadSAActivityError()) else postBaseData(UploadSAActivityError(ResultException(res = R.string.msg_general_error))) },
          onError = { postBaseData(UploadSAActivityError(it)) }))

  fun signUp() {
    // The stored user status is read once, and the request below is built from this snapshot.
    val sa = repo.getUserStatus()

    // A missing dial code becomes an empty prefix, so dial code "+65" with number "81234567" gives
    // "+6581234567". Full name and referral remark default to empty strings.
    addDisposable(repo.getCompanyProfile(
        fullName = sa.fullName.orEmpty(),
        phoneNumber = (sa.phoneDialCode ?: "") + sa.phoneNumber,
        referralCode = sa.referralRemark.orEmpty(),
        campaign = sa.howDidYouFindUs,
        source = sa.howDidYouFindUsDetail
    ).compose(createLoadingSingleTransformer())
        .compose(applySchedulersForSingle())
        .subscribeBy(
            onSuccess = { if (it.isSuccess) postBaseData(SignUpSAActivityError()) else postBaseData(SignUpSAActivityError(ResultException())) },
            onError = { postBaseData(SignUpSAActivityError(it)) }))
  }

  /**
   * Makes no repository call: it posts a LogoutNoticeEvent for listeners and then logs the
   * analytics event.
   */
  fun signOut() {
    postNoticeEvent(LogoutNoticeEvent())
    logEvent(AnalyticsEvent.SA_ACTIVITY_POST_LOGOUT_EVENT)
  }

  fun refresh() {
    repo.clearActivationRequired()
  }

  fun submitDocuments() {
    repo.clearCache()
  }

  /**
   * zip waits for all three requests and fails as soon as any one fails. The zipper ignores the
   * fetched values and emits an empty result, so the screen learns that loading finished, not what
   * was loaded.
   */
  fun loadSaValues() = addDisposable(Single
      .zip(repo.getSAValues(),
          repo.getPaymentMethods(),
          repo.getNotifications(),
          Function3<SAValueLists, List<IncomeProfile>, List<LookupItem>, GetWealthInfoTwoMasterDataSAActivityData> { _: SAValueLists, _: List<IncomeProfile>, _: List<LookupItem> -> GetWealthInfoTwoMasterDataSAActivityData() })
      .compose(createLoadingSingleTransformer())
      .compose(applySchedulersForSingle())
      .subscribeBy(
          onSuccess = { postBaseData(it) },
          onError = { postBaseData(GetWealthInfoTwoMasterDataSAActivityData(it)) }))

  fun isReady() = repo.isPastOtpStep()

  fun isLocked() = repo.isOtpStep()

  fun isSubmitted() = repo.hasCountryConfig()

  fun hasBank() = repo.hasEmploymentData()

  fun hasDocuments() = !repo.documents.isNullOrEmpty()

  /**
   * The save is fire-and-forget. No scheduler or loading transformer is applied, and both
   * completion and errors are ignored, so a failed save is never shown to the user.
   */
  fun saveStep(nextStep: ProfileStep) {
    // These steps are not saved
    if (nextStep == ProfileStep.STEP_EMAIL_VERIFICATION || nextStep == ProfileStep.STEP_PERSONAL) return

    addDisposable(repo.saveStep(nextStep.value)
        .subscribeBy(onComplete = {}, onError = {}))
  }

  /**
   * Only completion matters here: the fetched config is not passed on, and the posted result
   * carries nothing from it.
   */
  fun loadCountryConfig() = addDisposable(repo.getCountryConfig()
      .compose(createLoadingSingleTransformer())
      .compose(applySchedulersForSingle())
      .subscribeBy(
          onSuccess = { postBaseData(GetPersonalInfoMasterDataSAActivityData()) },
          onError = { postBaseData(GetPersonalInfoMasterDataSAActivityData(it)) }))

  /**
   * This follows the same pattern as loadSaValues with two sources. Banks and currencies must both
   * load before an empty bank-info result is posted.
   */
  fun loadBanks() = addDisposable(Single
      .zip(repo.getBanks(),
          repo.getCurrencies(),
          BiFunction<List<Bank>, List<Currency>, GetBankInfoMasterDataSAActivityData> { _: List<Bank>, _: List<Currency> -> GetBankInfoMasterDataSAActivityData() })
      .compose(createLoadingSingleTransformer())
      .compose(applySchedulersForSingle())
      .subscribeBy(
          onSuccess = { postBaseData(it) },
          onError = { postBaseData(GetBankInfoMasterDataSAActivityData(it)) }))

  fun isPendingCheck() = repo.hasBankData()

  /**
   * Malaysia needs both the loan list and its country offers, while other countries need only the
   * loan list. In both cases the data is discarded and an empty wealth-one result is posted once
   * everything has loaded.
   */
  fun loadProgress() {
    val disposable = if (getCountryType() == CurrencyType.TYPE_MALAYSIA) {
      Single.zip(repo.getLoanList(),
          repo.getOffers(CurrencyType.TYPE_MALAYSIA),
          BiFunction<List<EmploymentStatus>, List<NamedOption>, GetWealthInfoOneMasterDataSAActivityData> { _: List<EmploymentStatus>, _: List<NamedOption> -> GetWealthInfoOneMasterDataSAActivityData() })
    } else {
      // flatMap replaces the loan list with an empty result, so a failed loan request still
      // reaches onError.
      repo.getLoanList().flatMap { Single.just(GetWealthInfoOneMasterDataSAActivityData()) }
    }

    addDisposable(disposable
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
            onSuccess = { postBaseData(it) },
            onError = { postBaseData(GetWealthInfoOneMasterDataSAActivityData(it)) }))
  }

  /**
   * The stored stepV2 is parsed first. A finished profile is sent back to a first screen by
   * country: STEP_DONE gives STEP_EMAIL_VERIFICATION for a Singapore user and STEP_PERSONAL for
   * any other country. Any other parsed step is returned unchanged.
   */
  fun getCurrentStep(): ProfileStep = ProfileStep
      .parseStepV2(repo.getUserStatus().stepV2)
      .let {
        when (it) {
          ProfileStep.STEP_DONE -> when (getCountryType()) {
            CurrencyType.TYPE_SINGAPORE -> ProfileStep.STEP_EMAIL_VERIFICATION
            else -> ProfileStep.STEP_PERSONAL
          }

          else -> it
        }
      }

  /**
   * The when has no else, so these three branches must cover every value getUser can return, and a
   * new country type will not compile here until it is added.
   */
  fun getCountryStep() = when (repo.getUser()) {
    CurrencyType.TYPE_SINGAPORE -> ProfileStep.STEP_CITIZENSHIP
    CurrencyType.TYPE_INDONESIA -> ProfileStep.STEP_RDA_MY
    CurrencyType.TYPE_MALAYSIA -> ProfileStep.STEP_PA_MY
  }

  fun getCountryType() = repo.getUser()

  /**
   * Only Singapore gets its own RDA step; Indonesia and Malaysia share STEP_RDA_MY.
   */
  fun getRdaStep() = when (repo.getUser()) {
    CurrencyType.TYPE_SINGAPORE -> ProfileStep.STEP_RDA_SG
    else -> ProfileStep.STEP_RDA_MY
  }

  /**
   * Stored documents take precedence. A non-empty list sends the user to upload, while an empty or
   * null list falls through to the country-specific step.
   */
  fun getUploadOrNextStep() = if (repo.documents.isNullOrEmpty()) {
    getCountryStep()
  } else {
    ProfileStep.STEP_UPLOAD_DOC
  }

  fun getSatOrCitizenshipStep() = if (repo.getUser() == CurrencyType.TYPE_SINGAPORE) {
    ProfileStep.STEP_SAT
  } else {
    ProfileStep.STEP_CITIZENSHIP
  }

  /**
   * Non-Singapore users skip the GQ step and go straight to STEP_DONE.
   */
  fun getGqStep() = if (getCountryType() == CurrencyType.TYPE_SINGAPORE) {
    ProfileStep.STEP_GQ
  } else {
    ProfileStep.STEP_DONE
  }

  /**
   * Indonesia jumps directly to document upload, while Singapore and Malaysia get STEP_PA_MY.
   */
  fun getPaMyStep() = if (repo.getUser() == CurrencyType.TYPE_INDONESIA) {
    ProfileStep.STEP_UPLOAD_DOC
  } else {
    ProfileStep.STEP_PA_MY
  }

  /**
   * Flags are compared with == true, so a null flag counts as not set. For example, employment
   * status 3 with no flags gives STEP_WEALTH_ONE here but STEP_WEALTH_TWO from the strict variant
   * below.
   */
  fun getWealthOneStep() =
      WealthInfo(repo.getUserStatus())
          .let {
            // Employment status 1 or 2, or any income source flag, leads to the second wealth step
            when {
              it.employmentStatusOrder == 1 ||
                  it.employmentStatusOrder == 2 ||
                  it.isFromInheritance == true ||
                  it.isFromGift == true ||
                  it.isFromAsset == true ||
                  it.isFromOthers == true -> ProfileStep.STEP_WEALTH_TWO
              else -> ProfileStep.STEP_WEALTH_ONE
            }
          }

  /**
   * Any employment order outside 1 to 4 with no income flag set returns STEP_WEALTH_ONE.
   */
  fun getWealthOneStrictStep() =
      WealthInfo(repo.getUserStatus())
          .let {
            // Same as above, but employment status 3 or 4 also leads to the second wealth step
            when {
              it.employmentStatusOrder == 1 ||
                  it.employmentStatusOrder == 2 ||
                  it.employmentStatusOrder == 3 ||
                  it.employmentStatusOrder == 4 ||
                  it.isFromInheritance == true ||
                  it.isFromGift == true ||
                  it.isFromAsset == true ||
                  it.isFromOthers == true -> ProfileStep.STEP_WEALTH_TWO
              else -> ProfileStep.STEP_WEALTH_ONE
            }
          }

  /**
   * For Singapore with no documents this calls getGqStep, which for Singapore yields STEP_GQ; with
   * documents it yields STEP_UPLOAD_DOC. Other countries go to STEP_BANK.
   */
  fun getBankStep() =
      when (repo.getUser()) {
        CurrencyType.TYPE_SINGAPORE -> when {
          repo.documents.isNullOrEmpty() -> getGqStep()
          else -> ProfileStep.STEP_UPLOAD_DOC
        }
        else -> ProfileStep.STEP_BANK
      }

  /**
   * Singapore always reaches the residential step. Elsewhere, a user for whom isLoggedIn is false
   * is routed to OTP first.
   */
  fun getResidentialStep() =
      when (repo.getUser()) {
        CurrencyType.TYPE_SINGAPORE -> ProfileStep.STEP_RESIDENTIAL
        else -> if (isLoggedIn) {
          ProfileStep.STEP_RESIDENTIAL
        } else {
          ProfileStep.STEP_OTP
        }
      }

  /**
   *
   * @return whether the step applies to the current country
   */
  fun isStepApplicable(stepV2: ProfileStep) =
      when (repo.getUser()) {
        // Singapore has no document-upload step and other countries have no residential step;
        // every other step applies in all countries.
        CurrencyType.TYPE_SINGAPORE -> stepV2 != ProfileStep.STEP_UPLOAD_DOC
        else -> stepV2 != ProfileStep.STEP_RESIDENTIAL
      }

  /**
   * Malaysia always gets STEP_WEALTH_TWO. Otherwise, employment order 1 or 2 or any income flag
   * gives STEP_WEALTH_TWO. Failing that, Indonesia gets STEP_RDA_MY, and Singapore gets
   * STEP_WEALTH_TWO for order 3 or 4 and STEP_RDA_SG for anything else. For example, order 3 with
   * no flags gives STEP_RDA_MY for Indonesia but STEP_WEALTH_TWO for Singapore.
   */
  fun getWealthStep() = repo.getUserStatus().let {
    when (repo.getUser()) {
      CurrencyType.TYPE_MALAYSIA -> ProfileStep.STEP_WEALTH_TWO
      else -> {
        WealthInfo(it).let { info ->
          when {
            info.employmentStatusOrder == 1 ||
                info.employmentStatusOrder == 2 ||
                info.isFromInheritance == true ||
                info.isFromGift == true ||
                info.isFromAsset == true ||
                info.isFromOthers == true -> ProfileStep.STEP_WEALTH_TWO
            else -> when (repo.getUser()) {
              CurrencyType.TYPE_INDONESIA -> ProfileStep.STEP_RDA_MY
              else -> when {
                info.employmentStatusOrder == 3 ||
                    info.employmentStatusOrder == 4 -> ProfileStep.STEP_WEALTH_TWO
                else -> ProfileStep.STEP_RDA_SG
              }
            }
          }
        }
      }
    }

  }

  /**
   * Returns null outside Singapore, so callers must treat null as meaning there is no personal
   * step.
   */
  fun getPersonalStep() = when (repo.getUser()) {
    CurrencyType.TYPE_SINGAPORE -> ProfileStep.STEP_PERSONAL
    else -> null
  }

  /**
   * Returns an OnboardingStep rather than a ProfileStep: Singapore continues to ESSA, and other
   * countries to deposit.
   */
  fun getEssaOrDepositStep() = when {
    repo.getUser() == CurrencyType.TYPE_SINGAPORE -> OnboardingStep.STEP_ESSA
    else -> OnboardingStep.STEP_DEPOSIT
  }

  /**
   * Only an unverified Singapore user gets the email verification step; null means there is
   * nothing to verify.
   */
  fun getVerificationStep() = when {
    repo.getUser() == CurrencyType.TYPE_SINGAPORE && !repo.isVerified() -> ProfileStep.STEP_EMAIL_VERIFICATION
    else -> null
  }

}
