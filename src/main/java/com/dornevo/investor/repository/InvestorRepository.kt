/*
 * Wraps the investor back end for the app: session and profile state, tier and summary data,
 * auto-allocation settings, documents, support chat and app preferences. Most getters read state
 * held by the inherited fsManager. Most network calls go through apiService and are converted to
 * Singles by networkManager.translate. Several fetches copy a successful response into an object
 * fsManager already holds and then emit that same object, so the synchronous getters see the new
 * values afterwards. getAAConfigs, getLoanAmountRange and getIndustries return what fsManager has
 * saved without a request, and getAutoAllocations runs getAAConfigs first because it needs those
 * configs.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.profile.FeedbackReport
import com.dornevo.investor.model.AAConfig
import com.dornevo.investor.model.AmountRangeSettings
import com.dornevo.investor.model.Country
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DurationUnit
import com.dornevo.investor.model.InvestorCategory
import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.ListResponse
import com.google.firebase.firestore.FieldValue
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.intercom.android.sdk.Intercom

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Built from the Firestore repository, whose fsManager becomes the base class's state, and from
 * the network proxy that wraps the API calls.
 */
@Singleton
class InvestorRepository(
  firebaseManager: FirestoreRepository,
  networkManager: NetworkProxy
): InvestorManager(firebaseManager.fsManager, networkManager), UserSessionRepository {

  /**
   * Kept as its own field because saveFeedback submits through it; everything else reaches shared
   * state through the inherited fsManager.
   */
  private val firebaseManager: FirestoreRepository = firebaseManager

  /**
   * The services and the Gson instance are built on first use, after fsManager exists, not while
   * the object is being constructed.
   */
  private val apiService by lazy { fsManager.getApiService() }
  /**
   * serializeNulls keeps map entries whose value is null, so enableExposure(null) sends
   * {"exposurePerBorrower":null} instead of an empty object.
   */
  private val gson by lazy { GsonBuilder().serializeNulls().create() }
  private val authService by lazy { fsManager.getCoreClient() }

  /**
   * Each subclass captures a generic map type that erasure would otherwise lose, so gson.toJson
   * writes the values by their declared type.
   */
  class AutoAllocationMapTypeToken: TypeToken<Map<String, Any?>>()
  private class IndustryExposureMapTypeToken: TypeToken<Map<String, Int?>>()
  private class BorrowerExposureMapTypeToken: TypeToken<Map<String, Int?>>()
  private class BooleanMapTypeToken: TypeToken<Map<String, Boolean>>()
  private class MapObjectTypeToken : TypeToken<Map<String, Any>>()


  /**
   * Falls back to 30 days when fsManager has no configured timeout.
   */
  override fun getSessionTimeoutDays() = fsManager.getSessionTimeoutDays() ?: 30

  override fun isTermsAccepted(): Boolean = fsManager.isTncAccepted()

  /**
   * Completes once the translated request emits; ignoreElement drops the response body.
   */
  override fun acceptTerms(): Completable = networkManager.translate(apiService.reagreeRda()).ignoreElement()

  override fun refreshUserEntity(): Completable = updateUserInfo()

  override fun resetSession() { fsManager.resetSession() }

  //------------------------------------------------------------------------------------

  override fun getFirstName(): String = fsManager.getFirstName()

  override fun getFullName(): String = fsManager.getFullName()

  override fun getPhoneNumber(): String? = fsManager.getPhoneNumber()

  override fun getCurrency(): String? = fsManager.getCurrency()

  /**
   * Sends {"investBalance":true} or {"investBalance":false} through the same profile settings
   * request used by the exposure setters.
   */
  override fun updateExhaustedBalance(enabled: Boolean): Single<EmptyResponse> {
    val data = mapOf("investBalance" to enabled)
    val bodyData = gson.toJson(data, BooleanMapTypeToken().type)
    return updateProfileAASettings(bodyData)
  }

  // The Indonesian text takes the referral code twice.
  override fun getReferralShareMessage(referral_desc: String): String {
    // getPromoCode gives an empty string when the user has no referral code, so the template is
    // then filled with "".
    val referralCode = getPromoCode()
    return when(fsManager.getCountryType()) {
      CurrencyType.TYPE_INDONESIA -> String.format(referral_desc, referralCode, referralCode)
      else -> String.format(referral_desc, referralCode)
    }
  }

  override fun getTier(): TierInfo = fsManager.getPaymentState()

  /**
   * The response is merged into the object held by fsManager, and that same object is emitted, so
   * getTier() returns the new values afterwards; a non-success response becomes ResultException.
   */
  override fun getTierSummary(): Single<TierInfo> {

    return networkManager.translate(apiService.getTier())
      .flatMap { response ->
        if (response.isSuccess()) {
          fsManager.getPaymentState().copyFrom(response.data)
          Single.just(fsManager.getPaymentState())
        } else {
          Single.error(ResultException())
        }
      }
  }
  //------------------------------------------------------------------------------------

  override fun getUserInfo(): Single<DetailResponse> =
    networkManager.translate(apiService.getUserInfo())
      .doOnSuccess { if (it.isSuccess()) fsManager.getUserSession().also {
        // A successful response is merged into the session object in place. The response itself
        // passes downstream unchanged, and a non-success one is not turned into an error here.
        userEntity -> userEntity.copyFrom(it.data)
      } }

  override fun isAccountFrozen() = fsManager.isAccountFrozen()

  override fun getUserEntity(): Member = fsManager.getReviewState()


  /**
   * optOutAI and optInAI differ only in the entity_code they post: the retail code here, the
   * accredited code in optInAI.
   */
  override fun optOutAI(): Single<EmptyResponse> {
    val data = mapOf("entity_code" to InvestorCategory.CODE_RETAIL.value)
    return postUserEntity(data)
  }

  override fun optInAI(): Single<EmptyResponse> {
    val data = mapOf("entity_code" to InvestorCategory.CODE_ACCREDITED.value)
    return postUserEntity(data)
  }

  private fun postUserEntity(data: Map<String, Any>) =
    networkManager.translate(apiService.setUserEntity(data))

  //------------------------------------------------------------------------------------
  // User Profile - Investment Information
  //------------------------------------------------------------------------------------
  override fun getMinInvestment(): Double? = getCurrentUser().exposurePerBorrower?.toDoubleOrNull()

  /**
   * The current limit is read back by getMinInvestment from the user's exposurePerBorrower text.
   * Text that does not parse as a number gives null; for example, "5000" gives 5000.0.
   */
  override fun enableExposure(value: Int?): Single<EmptyResponse> {
    val data = mapOf("exposurePerBorrower" to value)
    val bodyData = gson.toJson(data, BorrowerExposureMapTypeToken().type)
    return updateProfileAASettings(bodyData)
  }

  /**
   * Reads exposurePerIndustry as text and parses it the same way, so absent or non-numeric text
   * gives null.
   */
  override fun getMaxLoanAmount(): Double? = getCurrentUser().exposurePerIndustry?.toDoubleOrNull()

  override fun updateExposurePerIndustry(value: Int?): Single<EmptyResponse> {
    val data = mapOf("exposurePerIndustry" to value)
    val bodyData = gson.toJson(data, IndustryExposureMapTypeToken().type)
    return updateProfileAASettings(bodyData)
  }

  override fun getAutoAllocations(): Single<MutableList<LoanTypeSettings>> {

    return getAAConfigs().flatMap { aaConfigs ->
      networkManager.translate(apiService.getAutoAllocations())
          .flatMap { response ->
            if (response.isSuccess()) {
              // Each allocation's tenorType is looked up from the config whose key is its
              // loanTypeId, which matches the String keys that getAAConfigs builds.
              response.data.forEach { autoAllocation ->
                val durationUnit = DurationUnit.find(aaConfigs[autoAllocation.loanTypeId]?.tenorFormat)
                autoAllocation.tenorType = durationUnit
              }
              // The list held by fsManager is cleared and refilled, not replaced, so anyone
              // holding a reference to it sees the new entries; that same list is emitted.
              fsManager.getTransactionItems().clear()
              fsManager.getTransactionItems().addAll(response.data)
              Single.just(fsManager.getTransactionItems())
            } else {
              Single.error(ResultException())
            }
          }
    }
  }

  override fun getAAConfigs(): Single<Map<String, AAConfig?>> {
    // Any saved map, even an empty one, is returned without a request; only a null map triggers
    // the fetch below.
    fsManager.getNoticeMap()?.also {
      return Single.just(fsManager.getNoticeMap())
    }
    return networkManager.translate(apiService.getLoanAmountSettings(fsManager.getCountryType().code))
      .subscribeOn(Schedulers.io())
      .flatMap { response ->
        if (response.isSuccess()) {
          val aaConfigs = mutableMapOf<String, AAConfig?>()
          for (i in 0 until response.data.size) {
            val aaConfig: AAConfig = response.data[i]
            // The ceil fields start from the integer conversion of the server's min and max
            // interest.
            aaConfig.minInterestCeil = aaConfig.interestMin.toInt()
            aaConfig.maxInterestCeil = aaConfig.interestMax.toInt()
            // Keys are loanTypeId as a String. If two configs share a loanTypeId, the later one in
            // the response overwrites the earlier.
            aaConfigs[aaConfig.loanTypeId.toString()] = aaConfig
          }
          fsManager.setNoticeMap(aaConfigs)
          Single.just(fsManager.getNoticeMap())
        } else {
          Single.error(ResultException())
        }
      }
  }

  override fun getLoanAmountRange(): Single<MutableList<AmountRangeSettings>?> {
    // Only Singapore sends the user's tier code with the request; every other country passes null.
    val tier = if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE) fsManager.getPaymentState().getTierType().code else null
    // While fsManager holds a list, it is returned without a request, and the tier computed above
    // goes unused.
    fsManager.getAmountSettingsList()?.also {
      return Single.just(fsManager.getAmountSettingsList())
    }
    return networkManager.translate(apiService.getLoanAmountRange(fsManager.getCountryType().code, tier))
      .flatMap { response ->
        if (response.isSuccess()) {
          // A successful response without data is treated as a failure, the same as a non-success
          // response.
          if (response.data != null) {
            fsManager.setAmountSettingsList(response.data.toMutableList())
            Single.just(fsManager.getAmountSettingsList())
          } else {
            Single.error(ResultException())
          }
        } else {
          Single.error(ResultException())
        }
      }
  }

  override fun isAutoAllocationEnabled() = fsManager.isAutoAllocationEnabled()

  override fun createAutoAllocation(autoAllocation: LoanTypeSettings, enabled: Boolean): Single<EmptyResponse> {
    // The map is built with false as toMap's first argument, while updateAutoAllocation passes
    // true. It is serialized with a non-null value type and sent as a JSON body.
    val data = gson.toJson(autoAllocation.toMap(false, enabled), MapObjectTypeToken().type)
    val body = RequestBody.create(MediaType.parse("application/json"), data)
    return networkManager.translate(apiService.createAutoAllocation(body))
  }

  override fun updateAutoAllocation(id: String, autoAllocation: LoanTypeSettings, enabled: Boolean): Single<EmptyResponse> {
    // The allocation's id goes in the request path, and the map allows null values.
    val data = gson.toJson(autoAllocation.toMap(true, enabled), AutoAllocationMapTypeToken().type)
    val body = RequestBody.create(MediaType.parse("application/json"), data)
    return networkManager.translate(apiService.updateAutoAllocation(id, body))
  }

  override fun deleteAutoAllocation(autoAllocation: LoanTypeSettings): Single<EmptyResponse> {
    return networkManager.translate(apiService.deleteAutoAllocation(autoAllocation.id))
  }

  override fun resetFilters() = fsManager.resetFilters()

  /**
   * Shared by updateExhaustedBalance, enableExposure and updateExposurePerIndustry: the JSON
   * string they build becomes an application/json body for the profile settings request.
   */
  private fun updateProfileAASettings(data: String): Single<EmptyResponse> {
    val body = RequestBody.create(MediaType.parse("application/json"), data)
    return networkManager.translate(apiService.updateProfileWithAASettings(body))
  }

  //------------------------------------------------------------------------------------
  override fun getIndustries(currencyType: CurrencyType): Single<MutableList<Country>?> {
    // An empty cached list counts as missing and triggers a refetch, unlike getAAConfigs, where
    // any saved map, even an empty one, is returned without a request.
    fsManager.getDocumentList()?.takeIf { it.isNotEmpty() }?.also {
      return Single.just(fsManager.getDocumentList())
    }
    // The request uses the currencyType argument, but the saved list is not tied to it. A null
    // list from the server is saved as null, so the next call fetches again.
    return networkManager.translate(apiService.getIndustries(currencyType.code))
      .subscribeOn(Schedulers.io())
      .flatMap { response ->
        if (response.isSuccess()) {
          val list = response.data
          fsManager.setDocumentList(list?.toMutableList())
          Single.just(fsManager.getDocumentList())
        } else {
          Single.error(ResultException())
        }
      }
  }

  override fun setCountryType(countryType: CurrencyType, industries: Boolean) {
    fsManager.setCountryType(countryType)
  }

  override fun getCbsRatingConfig(): Single<ListResponse> =
    networkManager.translate(apiService.getCbsRatingConfig())

  //------------------------------------------------------------------------------------
  override fun getSummary(): Single<InvestorSummary> =
    networkManager.translate(apiService.getOverview())
      .flatMap { response ->
        if (response.isSuccess()) {
          // The overview's value is merged into the stats object held by fsManager, and that
          // object is emitted.
          fsManager.getStatsState().also {
            it.copyFrom(response.value)
          }
          Single.just(fsManager.getStatsState())
        } else {
          Single.error(ResultException())
        }
      }

  //------------------------------------------------------------------------------------
  override fun isPremium() = fsManager.isPremium()

  override fun isEmailVerified(): Boolean = fsManager.isEmailVerified()

  /** Verified, yet blocked: a passport past its expiry, which MyInfo can't renew, holds investing. */
  override fun isAccountVerified(): Boolean = fsManager.getSubscriptionState()?.hasExpiredPassport() ?: false

  override fun isKycRequired(): Boolean = fsManager.isKycRequired()

  override fun isSigned(): Boolean = fsManager.isSigned()

  override fun isBankLinked(): Boolean = fsManager.isBankLinked()

  /**
   * Logout goes through the core client, not apiService.
   */
  override fun logout() = networkManager.translate(authService.logout())

  //------------------------------------------------------------------------------------
  // Documents
  //------------------------------------------------------------------------------------

  override fun uploadDoc(file: MultipartBody.Part,
                     docType: String
  ): Single<LinkedItemResponse> {

    // The login email is sent along with the file and document type. The returned list is reduced
    // to its first entry by SingleListUnwrapper.
    val emailAddress = fsManager.getLoginInfo().email
    return networkManager.translate(apiService.uploadDoc(file, docType, emailAddress))
      .flatMap(SingleListUnwrapper)
  }

  /**
   * Uses fsManager's network API directly, without networkManager.translate, so the raw body is
   * emitted.
   */
  override fun download(url: String): Single<ResponseBody> = fsManager.getNetworkApi().download(url)

  //------------------------------------------------------------------------------------
  // Support & Community
  //------------------------------------------------------------------------------------
  override fun openHelpCenter() {
    // If Intercom.client() or displayHelpCenter throws, the user is registered with Intercom
    // instead. The help center is not shown on that call, so a later call is needed to open it.
    try {
      if (Intercom.client() != null) Intercom.client().displayHelpCenter()
    } catch (ex: Exception) {
      fsManager.registerIntercomUser()
    }
  }

  override fun showMessenger() {
    try {
      // Same handling as openHelpCenter: a failure triggers init, and the messenger is not opened
      // this time.
      if (Intercom.client() != null) Intercom.client().displayMessenger()
    } catch (ex: Exception) {
      fsManager.registerIntercomUser()
    }
  }

  override fun setNotificationEnabled(enabled: Boolean) {
    // The flag is set on the in-memory login info first, so that saveLoginInfo persists it.
    fsManager.getLoginInfo().isNotificationsEnabled = enabled
    fsManager.saveLoginInfo()
  }

  override fun isNotificationEnabled(): Boolean = fsManager.getLoginInfo().isNotificationsEnabled

  override fun saveFeedback(feedback: String): Completable {
    val feedbackReport = FeedbackReport().also {
      it.countryCode = fsManager.getCountryType().code
      it.email = fsManager.getLoginInfo().email
      it.feedback = feedback
      // The server timestamp is filled in by Firestore when the document is written, so the device
      // clock is not used.
      it.createDate = FieldValue.serverTimestamp()
    }
    return firebaseManager.submitFeedback(feedbackReport)
  }

  //------------------------------------------------------------------------------------
  /** The deep link stored through setToken. */
  override fun getStoredLink(): String = fsManager.getDeepLink()

  /** True when the SG MyInfo pass has expired, so the hall asks for a MyInfo update. */
  override fun hasExpiredMyInfoPass(): Boolean = fsManager.getSubscriptionState()?.hasExpiredMyInfoPass() ?: false

  override fun setExclusiveLoanIntroSeen() = fsManager.prefs.hideExclusiveLoan()

  /** The rating prompt is not offered again once the user has gone to rate. */
  override fun submitRatingRequest() = fsManager.prefs.hideAppRating()

  /** The configured per-borrower exposure limit for the country; 0 when none is configured. */
  override fun getMaxIssuerExposure(): Int = fsManager.getMaxExposureConfig() ?: 0

  override fun getCbsRatingUrl(): String? = fsManager.getCbsDetailsUrl()

  override fun getReferralAmount(): String = fsManager.getReferralAmountId()

  /** The investor's own referral code, shared as the promo code. */
  override fun getPromoCode(): String = getCurrentUser().referralCode ?: ""

  override fun getReferralLink(): String = fsManager.getReferralLinkUrl()

  override fun isReferralShareEnabled(): Boolean = fsManager.isReferralShareEnabled()

  /** Whether the settings tab shows the referral row (app config, per country). */
  override fun isReferralScreenEnabled(): Boolean = fsManager.isReferralScreenEnabled()

  override fun isBiometricEnabled(): Boolean = fsManager.getLoginInfo().fingerprintEnabled

  override fun setBiometricEnabled(enabled: Boolean) {
    // Same order as setNotificationEnabled: change the login info, then persist it.
    fsManager.getLoginInfo().fingerprintEnabled = enabled
    fsManager.saveLoginInfo()
  }

  // Emits the first uploaded document, or an error when none came back.
  private object SingleListUnwrapper : Function<List<LinkedItemResponse>, SingleSource<LinkedItemResponse>> {
    /**
     * Used through flatMap in uploadDoc; entries after the first are ignored.
     */
    override fun apply(t: List<LinkedItemResponse>): SingleSource<LinkedItemResponse> =
      if (t.isNotEmpty()) {
        Single.just(t.first())
      } else
        Single.error(ResultException())
  }
}
