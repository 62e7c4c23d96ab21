/*
 * Declares the account and onboarding contract through method signatures only. It covers sign-up
 * and sign-in, token and verification calls, the save calls that take the personal, residential,
 * wealth, tax and RDN models, and the lookups that return option lists. Server work is typed as
 * RxJava Single or Completable, so results and errors reach callers through the stream. Plain
 * Boolean, String and model getters return their value directly on the calling thread. Because it
 * extends SessionStore, one implementation also answers the session, token and saved-email calls
 * declared there.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.BankInfo2 as BankInfo
import com.dornevo.investor.model.BiometricMode
import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.IncomeProfile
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
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.profile.UserProfile
import com.dornevo.investor.network.response.ConfigResponse
import com.dornevo.investor.network.response.DataObjectResponse as CountryOptionsResponse
import com.dornevo.investor.network.response.CategoryListResponse
import com.dornevo.investor.network.response.DataListResponse
import com.dornevo.investor.network.response.DataWrapper
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.LinkedItemResponse
import com.dornevo.investor.network.response.ReferenceResponse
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
 * Implementers also owe every member of SessionStore and, through it, BaseRepository.
 * getSessionToken here returns a non-null String while SessionStore.getToken is nullable, so they
 * are separate methods with separate contracts.
 */
interface AccountRepository : SessionStore {

    fun verify2FA(twoFA: String): Single<ReferenceResponse>
    fun isSaDataReady(): Boolean
    fun hasEmploymentStatuses(): Boolean
    fun getSessionToken(): String
    /**
     * Only five save calls also take screenValidated: saveRdnCompanyAddress, saveWealthInfo,
     * saveRdnTax, saveRdnWealthInfo and saveRdnResidentialInfo. Each Completable reports only
     * success or error, never a value.
     */
    fun saveRdnCompanyAddress(rdnCompanyAddress: RdnCompanyAddress, screenValidated: Boolean): Completable
    fun hasBankData(): Boolean
    fun saveMarketingOptIn(answer: Boolean): Completable
    fun saveWealthInfo(wealthInfo: WealthInfo, screenValidated: Boolean): Completable
    fun getUserStatus(): UserProfile
    fun clearActivationRequired()
    fun resetState()
    fun loadBankAccounts(): Single<List<IdName>>
    /**
     * With no arguments this signs in with no stored credentials and with isAutoLogin false. Kotlin
     * overrides cannot declare their own defaults, so callers always get the ones set here.
     */
    fun signIn(credentials: Pair<String, String>? = null, isAutoLogin: Boolean = false): Single<ReferenceResponse>
    fun saveRdnIdentityInfo(rdnIdentityInfo: RdnIdentityInfo): Completable
    fun isFirstLaunch(): Boolean
    fun getUserId2(): String
    fun saveRdnTax(rdnTax: RdnTax, screenValidated: Boolean): Completable
    /**
     * savePersonalInfo and saveSignUpInfo both take PersonalInfo2, whereas getSettings2 hands back
     * a nullable PersonalInfo, so what is saved and what is read are different types.
     */
    fun savePersonalInfo(personalInfo: PersonalInfo2): Completable
    /**
     * updateSAT takes a raw Int and emits the server's EmptyResponse, while saveSAT takes an
     * InvestorRiskType and yields only a Completable.
     */
    fun updateSAT(satType: Int): Single<EmptyResponse>
    fun getSettings2(): PersonalInfo?
    fun getMyInfoPassExpiryDate(): String?
    fun setMyInfoEdited(edited: Boolean): Completable
    fun checkVerify(code: String): Single<SimpleResponse>
    fun saveCitizenshipInfo(citizenshipInfo: CitizenshipInfo): Completable
    fun savePA(): Completable
    fun clearAll()

    /** Forgets the plain password kept since the last log-in (biometric registration is done). */
    fun resetPassword()
    fun isSaDataLoaded(): Boolean
    fun saveRdnEcInfo(rdnEcInfo: RdnEcInfo): Completable
    fun updateSAToServer(): Single<EmptyResponse>
    /**
     * sendVerify and resendVerify take the same VerificationType but are typed with different
     * responses, NoBodyResponse and NoContentResponse, so their results are not interchangeable.
     */
    fun sendVerify(otpChannel: VerificationType): Single<NoBodyResponse>
    fun saveSAT(satType: InvestorRiskType): Completable
    /**
     * BankInfo is the import alias for BankInfo2, so this takes a BankInfo2 instance.
     */
    fun saveBankInfo(bankInfo: BankInfo): Completable
    fun saveRdnEcAddressCountry(rdnEcAddress: RdnEcAddress): Completable
    fun getNpwpType(): Single<List<TaxId>>
    fun isOtpStep(): Boolean
    /**
     * documents is a non-null list property, so an implementation must expose at least an empty
     * list, never null.
     */
    val documents: List<UploadSingleDoc>
    fun isPersonalDataLoaded(): Boolean
    /**
     * signUp emits a UserProfile.ProfileStep rather than a response object, so the caller gets the
     * next step directly. Only howDidYouFindUsDetail may be null.
     */
    fun signUp(email: String, password: String, howDidYouFindUs: String, howDidYouFindUsDetail: String?): Single<UserProfile.ProfileStep>
    /**
     * Same signature as UserSessionRepository.uploadDoc, so a class implementing both interfaces
     * satisfies both with one method.
     */
    fun uploadDoc(file: MultipartBody.Part, docType: String): Single<LinkedItemResponse>
    fun saveStep(step: Int): Completable
    fun getCountryConfig(): Single<ProductConfig>
    fun forgotPassword(email: String): Single<EmptyResponse>
    /**
     * referralCode, campaign and source are nullable; fullName and phoneNumber are required.
     */
    fun getCompanyProfile(fullName: String, phoneNumber: String, referralCode: String?, campaign: String?, source: String?): Single<TokenResponse>
    fun getLoanList(): Single<List<EmploymentStatus>>
    /**
     * CountryOptionsResponse is the import alias for DataObjectResponse.
     */
    fun getSingaporeOptions(): Single<CountryOptionsResponse>
    fun completeRdn(): Completable
    fun hasEmploymentData(): Boolean
    fun getCurrentSAT(): Single<DataWrapper>
    fun getDoc(docType: String): Single<UploadSingleDoc>
    fun getMyInfoData(authCode: String): Completable
    fun getRdnAddresses(searchKeyword: String): Single<DataListResponse>
    fun getStatesByCountry(countryCode: String): Single<CategoryListResponse>
    fun getUserEntity(): Member
    /**
     * Emits ReferenceResponse where UserSessionRepository.getUserInfo emits DetailResponse; with
     * the same name and no parameters, one class cannot implement both interfaces.
     */
    fun getUserInfo(): Single<ReferenceResponse>
    fun saveSignUpInfo(personalInfo: PersonalInfo2): Completable
    fun signInSilently(): Single<ReferenceResponse>
    fun saveRdnWealthInfo(rdnWealthInfo: RdnWealthInfo, screenValidated: Boolean): Completable
    /**
     * rdnIdentityInfo is nullable while rdnPersonalInfo is required.
     */
    fun updateCompany(rdnPersonalInfo: RdnPersonalInfo, rdnIdentityInfo: RdnIdentityInfo?): Completable
    fun setLanguage(password: String)
    /**
     * fetchUserInfo is false unless passed. As with signIn, implementations keep this default.
     */
    fun verifyPhoneNumber(pin: String, key: String, fetchUserInfo: Boolean = false): Single<ReferenceResponse>
    fun getBanks(): Single<List<Bank>>
    fun confirmPhoneNumber(code: String, number: String): Single<KeyResponse>
    fun getAddresses(): Single<List<CodeName2>>
    fun refreshAccessToken(): Single<ReferenceResponse>
    /**
     * Its signature matches UserSessionRepository.logout.
     */
    fun logout(): Single<NoDataResponse>
    fun resendVerify(otpChannel: VerificationType): Single<NoContentResponse>
    fun hasCountryConfig(): Boolean
    fun saveToken()
    fun getPaymentMethods(): Single<List<IncomeProfile>>
    fun updateRdnSAToServer(): Single<EmptyResponse>
    fun getLoginType(): BiometricMode
    fun clearCache()
    fun getNotifications(): Single<List<LookupItem>>
    fun getReligionList(): Single<List<CodeName>>
    fun reagreeRda(): Completable
    fun reverifyMyInfoData(): Single<EmptyResponse>
    fun saveRdnResidentialInfo(rdnResidentialInfo: RdnResidentialInfo, screenValidated: Boolean): Completable
    fun getSAValues(): Single<SAValueLists>
    fun saveResidentialInfo(residentialInfo: ResidentialInfo): Completable
    fun saveRDA(): Completable
    fun getOffers(countryType: CurrencyType): Single<List<NamedOption>>
    fun saveRdnEcAddress(rdnEcAddress: RdnEcAddress): Completable
    fun clearToken()
    fun isRdnActivated(): Boolean
    fun getCurrencies(): Single<List<Currency>>
    fun getPlatformAgreement(): Single<String>
    fun getDeviceId(): String
    fun isPastOtpStep(): Boolean

    /** Whether the member accepted the investor terms (log-in: accredited / institutional investors). */
    fun isTermsAccepted(): Boolean

    /** The platform's loan statistics for the current country (find-out-more pages). */
    fun getLoanStatistics(): Single<ConfigResponse>
}
