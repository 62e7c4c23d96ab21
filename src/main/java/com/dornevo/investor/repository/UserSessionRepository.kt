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

/**
 * Shares the logout, getUserEntity and uploadFile signatures with AccountRepository. getUserInfo
 * returns a different type in each interface, so one class cannot implement both.
 */
interface UserSessionRepository : BaseRepository {

    fun getSummary(): Single<InvestorSummary>
    /**
     * Nullable like getDeviceToken and getSessionId, so callers must handle a missing value.
     */
    fun getFirebaseToken(): String?
    fun deleteNotification(id: Int?): Single<EmptyResponse>

    override fun isVerified(): Boolean
    fun cancelLoan(loanId: Int?): Single<EmptyResponse>
    fun isDebugMode(): Boolean

    fun getDeviceToken(): String?
    fun getUserInfo(): Single<DetailResponse>
    fun isLoggedInAsGuest(): Boolean

    fun getUserEntity(): Member
    fun registerDevice(deviceToken: String): Completable

    fun clearPreferences()
    fun isAppLocked(): Boolean

    fun setBiometricEnabled(value: Boolean)
    fun getLoginAttempts(): Int

    fun updateRememberMe(value: Boolean): Single<EmptyResponse>
    fun isPinSet(): Boolean

    fun isRememberMe(): Boolean
    fun isBiometricEnabled(): Boolean

    fun clearPin()
    fun getPinHash(pin: String): String

    fun deleteAccount(): Single<EmptyResponse>
    fun getLocaleCode(): String

    fun isNotificationsOn(): Boolean
    fun getAppStore(): String

    fun reapplyLoan(loanTypeSettings: LoanTypeSettings): Single<EmptyResponse>
    fun updateLoanType(item: LoanTypeSettings, posIdx: Boolean): Single<EmptyResponse>

    /**
     * Nullable, as is getLongitude, so check each coordinate before using it.
     */
    fun getLastKnownLatitude(): Double?
    fun getTier(): TierInfo
    fun submitLoan(
            loanAmount: String,
            loanType: LoanTypeSettings,
            terms: Boolean
    ): Single<EmptyResponse>

    fun getLongitude(): Double?
    fun isTermsAccepted(): Boolean
    fun getTierSummary(): Single<TierInfo>
    fun getSessionId(): String?

    fun getLoanTypeSettings(): Single<List<LoanTypeSettings>>
    fun getAaConfigs(): Single<Map<String, AAConfig>>

    fun applyCurrency(currencyType: CurrencyType, enablePinRedirect: Boolean)
    fun logout(): Single<NoDataResponse>
    fun resendOtp(): Single<EmptyResponse>

    fun uploadFile(doc: MultipartBody.Part, type: String): Single<LinkedItemResponse>
    fun getAmountRanges(): Single<List<AmountRangeSettings>>
    fun getCountriesByCurrency(countryCode: CurrencyType): Single<List<Country>>

    fun revokeSession(): Completable
    fun download(id: String): Single<ResponseBody>
    fun getCbsRatingConfig(): Single<ListResponse>

    fun resetCache()
    fun clearSessionData()
}
