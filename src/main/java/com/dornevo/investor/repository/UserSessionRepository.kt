/*
 * Declares the signed-in investor's session contract. Synchronous getters and flags return values
 * directly, while RxJava Singles and Completables cover server work such as summaries,
 * auto-allocation settings, exposure limits, uploads and downloads. It extends BaseRepository and
 * redeclares isVerified from it. Beyond the nullable getters already noted, getCbsRatingUrl and
 * the lists emitted by getLoanAmountRange and getIndustries are also nullable, so callers must
 * check them.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.AAConfig
import com.dornevo.investor.model.AmountRangeSettings
import com.dornevo.investor.model.Country
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.ListResponse
import app.auth.model.NoDataResponse

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

interface UserSessionRepository : BaseRepository {

    fun getSummary(): Single<InvestorSummary>
    /**
     * Nullable like getCurrency, so callers must handle a missing value.
     */
    fun getPhoneNumber(): String?
    fun enableExposure(value: Int?): Single<EmptyResponse>

    /**
     * Redeclared from BaseRepository with the same signature, so one isVerified body serves both
     * types.
     */
    override fun isVerified(): Boolean
    fun updateExposurePerIndustry(value: Int?): Single<EmptyResponse>
    fun isAccountFrozen(): Boolean

    fun getCurrency(): String?
    fun getUserInfo(): Single<DetailResponse>
    fun isEmailVerified(): Boolean
    fun isAccountVerified(): Boolean

    fun getUserEntity(): Member
    fun saveFeedback(feedback: String): Completable

    fun resetSession()
    fun isKycRequired(): Boolean

    fun setNotificationEnabled(enabled: Boolean)
    fun getSessionTimeoutDays(): Int

    fun updateExhaustedBalance(enabled: Boolean): Single<EmptyResponse>
    fun isSigned(): Boolean

    fun isBankLinked(): Boolean
    fun isPremium(): Boolean

    fun resetFilters()
    fun getReferralShareMessage(referral_desc: String): String

    fun optOutAI(): Single<EmptyResponse>
    fun getFirstName(): String

    fun isNotificationEnabled(): Boolean
    fun getFullName(): String

    fun deleteAutoAllocation(autoAllocation: LoanTypeSettings): Single<EmptyResponse>
    /**
     * Create takes the settings plus an enabled flag; update also needs the existing entry's id;
     * delete takes only the settings object. Each emits the raw EmptyResponse, which
     * CompletableMapper can turn into a Completable.
     */
    fun createAutoAllocation(autoAllocation: LoanTypeSettings, enabled: Boolean): Single<EmptyResponse>

    /**
     * Nullable, as is getMaxLoanAmount, so check each value before using it.
     */
    fun getMinInvestment(): Double?
    fun getTier(): TierInfo
    fun updateAutoAllocation(
            id: String,
            autoAllocation: LoanTypeSettings,
            enabled: Boolean
    ): Single<EmptyResponse>

    fun getMaxLoanAmount(): Double?
    fun isTermsAccepted(): Boolean

    /** Signs the risk disclosure again, which isTermsAccepted reads back. */
    fun acceptTerms(): Completable
    fun getTierSummary(): Single<TierInfo>
    fun isAutoAllocationEnabled(): Boolean

    fun getAutoAllocations(): Single<MutableList<LoanTypeSettings>>
    /**
     * Map values are nullable, so a key may be present with no AAConfig.
     */
    fun getAAConfigs(): Single<Map<String, AAConfig?>>

    fun setCountryType(countryType: CurrencyType, industries: Boolean)
    /**
     * Same signature as AccountRepository.logout, so a class implementing both serves both with
     * one method.
     */
    fun logout(): Single<NoDataResponse>
    fun optInAI(): Single<EmptyResponse>

    fun uploadDoc(file: MultipartBody.Part, docType: String): Single<LinkedItemResponse>
    /**
     * Both the Single's value type and the list are nullable here and in getIndustries, so
     * subscribers must null-check the list itself.
     */
    fun getLoanAmountRange(): Single<MutableList<AmountRangeSettings>?>
    fun getIndustries(currencyType: CurrencyType): Single<MutableList<Country>?>

    fun refreshUserEntity(): Completable
    /**
     * The emitted ResponseBody is the input ImageDecoder2 accepts, so flatMapping it onto this
     * Single yields a document with its decoded thumbnail.
     */
    fun download(url: String): Single<ResponseBody>
    fun getCbsRatingConfig(): Single<ListResponse>

    fun openHelpCenter()
    fun showMessenger()

    fun getStoredLink(): String
    fun hasExpiredMyInfoPass(): Boolean
    fun setExclusiveLoanIntroSeen()
    fun submitRatingRequest()
    fun getMaxIssuerExposure(): Int
    fun getCbsRatingUrl(): String?

    fun getReferralAmount(): String
    fun getPromoCode(): String
    fun getReferralLink(): String
    fun isReferralShareEnabled(): Boolean

    fun isReferralScreenEnabled(): Boolean
    fun isBiometricEnabled(): Boolean
    fun setBiometricEnabled(enabled: Boolean)
}
