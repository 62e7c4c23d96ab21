package com.dornevo.investor.repository

import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.BiometricMode
import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.InvestorProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.NamedOption
import com.dornevo.investor.model.PersonalInfo
import com.dornevo.investor.model.PersonalInfo2
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.model.RdnEcInfo
import com.dornevo.investor.model.RdnIdentityInfo
import com.dornevo.investor.model.RdnPersonalInfo
import com.dornevo.investor.model.RdnResidentialInfo
import com.dornevo.investor.model.RdnTax
import com.dornevo.investor.model.RdnWealthInfo
import com.dornevo.investor.model.ResidentialInfo
import com.dornevo.investor.model.TaxId
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.model.ResidentialInfo as WhitelistFilter
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.profile.UserProfile
import com.dornevo.investor.network.response.ConfigResponse
import com.dornevo.investor.network.response.CurrentSatResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.RdnAddressResponse
import com.dornevo.investor.network.response.ReferenceResponse
import com.dornevo.investor.network.response.StateListResponse
import app.network.client.VerificationType
import app.auth.model.NoBodyResponse
import app.auth.model.NoContentResponse
import app.auth.model.NoDataResponse
import app.auth.model.KeyResponse
import app.auth.model.SimpleResponse
import app.auth.model.TokenResponse

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

/**
 * Extends SessionStore, so implementers also provide isLoggedIn, getToken, setUserId and
 * getFlowResult. The Completable methods report only completion or an error. The Single methods
 * emit exactly one value or an error.
 */
interface AccountRepository : SessionStore {

    fun isFirstLogin(): Boolean
    /**
     * With no arguments this signs in with no device token and with rememberMe false. Kotlin
     * overrides cannot declare their own defaults, so callers always get the ones set here.
     */
    fun signIn(deviceToken: Pair<String, String>? = null, rememberMe: Boolean = false):
            Single<ReferenceResponse>

    fun getUserStatus(): UserProfile
    fun getProfileInfo(): Single<ReferenceResponse>
    fun getSettings2():PersonalInfo
    fun refreshTier(): Completable
    fun fetchUserProfile(profileStep: String): Single<ReferenceResponse>
    fun updateSettings(profile:RdnIdentityInfo): Completable

    fun getAddresses(): Single<List<CodeName2>>
    fun getAccounts(): Single<List<TaxId>>
    fun saveAddress(address: ResidentialInfo, skipInDB: Boolean): Completable

    fun getOffers(currency:CurrencyType): Single<List<NamedOption>>
    fun getFundingRecords(): Single<List<CodeName>>
    fun updateBankAccount(selected: PersonalInfo2): Completable

    fun getPendingRequests(): Single<EmptyResponse>
    fun getConfig(): Single<ConfigResponse>
    fun getCurrentSAT(): Single<CurrentSatResponse>
    fun getDocumentTypes(): Single<List<Bank>>
    fun uploadDocument(docInfo: InvestorRiskType): Completable

    fun isCustomer(): Boolean
    fun attachView(info: CitizenshipInfo): Completable

    /**
     * personal is false unless passed. As with signIn, implementations keep this default.
     */
    fun verifyPhoneNumber(
            phoneNumber: String,
            code: String,
            personal: Boolean = false
    ): Single<ReferenceResponse>

    fun loadBankAccounts(): Single<List<IdName>>

    fun submitLoanApplication(type: VerificationType): Single<NoContentResponse>
    fun applyLoan(
            item: RdnResidentialInfo,
            savedOffer: Boolean
    ): Completable

    fun getPaymentMethods(): Single<List<IncomeProfile>>
    fun lookupCompany(
            href: String,
            id: String,
            mode: String,
            code:String
    ): Single<UserProfile.ProfileStep>

    fun getCompanyInfo(): Single<ReferenceResponse>
    /**
     * Returns ReferenceResponse, while UserSessionRepository.getUserInfo returns DetailResponse.
     * Because of this, one class cannot implement both interfaces.
     */
    fun getUserInfo(): Single<ReferenceResponse>
    fun updateCompany(
            basicInfo: RdnTax,
            company: RdnIdentityInfo
    ): Completable

    fun saveCompany(
            companyInfo: RdnWealthInfo,
            showAddress: Boolean
    ): Completable

    fun getCompanyProfile(
            type:String,
            href: String,
            verifyId: String,
            value: String,
            token: String
    ): Single<TokenResponse>
    /**
     * Returns a plain list rather than a Single, unlike getDoc, so the work happens on the calling
     * thread.
     */
    fun getDocuments(): List<UploadSingleDoc>
    fun getDoc(docId: String): Single<UploadSingleDoc>
    fun deleteDocument(docId: Int): Completable
    fun getTransactions(): Single<List<Currency>>
    fun getLoanList(): Single<List<EmploymentStatus>>
    fun getNotifications(): Single<List<LookupItem>>
    fun getLoanQuote(loanId: String, customId: String): Single<KeyResponse>
    fun getLoanDetail(loanId: Int): Single<EmptyResponse>

    fun requestOtp(): Completable
    fun updateProfile2(it: RdnCompanyAddress, isBusiness: Boolean): Completable

    fun setLanguage(localeKey: String)
    fun getAgreement(): Single<SAValueLists>
    fun getLoanById(loanId: String): Single<EmptyResponse>

    fun getLoanOffer(loanId: String): Single<SimpleResponse>
    /**
     * Has the same signature as UserSessionRepository.uploadFile.
     */
    fun uploadFile(doc: MultipartBody.Part, type: String): Single<LinkedItemResponse>

    fun getMyInfoData(code: String): Completable
    fun getRdnAddresses(query: String): Single<RdnAddressResponse>
    fun getStatesByCountry(countryCode: String): Single<StateListResponse>

    fun saveEmployment(nextAction: RdnEcInfo): Completable
    fun updateEmployment(subInfo: RdnPersonalInfo): Completable

    fun submitOnboarding(subInfo: PersonalInfo2): Completable
    fun updatePassword(credential: RdnEcAddress): Completable

    fun updateCredentials(credential: RdnEcAddress): Completable
    fun submitSurvey(whitelistFilter: WhitelistFilter): Completable
    fun checkStatus(verifyType: VerificationType): Single<NoBodyResponse>

    fun reagreeRda(): Completable
    fun getStatusResponse(): Single<EmptyResponse>
    fun saveInvestorProfile(item: InvestorProfile, isSubmitNow:Boolean): Completable

    fun getUserDetails(): Single<ProductConfig>

    fun isPhoneVerified(): Boolean
    fun setMarketingOptIn(optIn: Boolean): Completable

    fun setNotificationEnabled(value: Boolean): Completable

    fun checkRdnStatus(): Single<EmptyResponse>
    fun clearSession(): Completable
    /**
     * clearSession only signals completion, but logout emits a NoDataResponse. Its signature
     * matches UserSessionRepository.logout.
     */
    fun logout(): Single<NoDataResponse>

    /**
     * Nullable, as is SessionStore.getToken, so callers must handle a missing token.
     */
    fun getSessionToken(): String?
    fun getUserName(): String
    fun clearCache()
    fun isRegistered(): Boolean

    fun hasAcceptedTerms(): Boolean
    fun getPreference(): BiometricMode
    fun getUserEntity(): Member

    fun isLoanActive(): Boolean
    fun getUserId2(): String

    fun logoutUser()
    fun isEligible(): Boolean
    fun isLoggedIn3(): Boolean
    fun isOnboarded(): Boolean

    fun getAppVersion(): Single<String>
    fun isBusinessAccount(): Boolean
    fun resetPassword()

    fun isSessionValid(): Boolean
    fun isLocked(): Boolean
    fun getDeviceId(): String
    fun resetState()
    fun refreshSession()
    fun clearAll()

}
