/*
 * Backs the investor sign-up, log-in and onboarding screens by combining a profile cache kept
 * through fsManager with REST calls made through apiService and authApi, most of them wrapped by
 * networkManager.translate. The save methods write one screen's answers into the cached profile
 * from getMyInfoCache and usually persist it. updateSAToServer and updateRdnSAToServer later push
 * that cache to the server as a chain of requests that stops at the first failed stage. Lookup
 * lists are served from fsManager when cached and otherwise fetched and stored there. The log-in
 * paths (signIn, verify2FA, verifyPhoneNumber, refreshAccessToken) store a token and a step, then
 * converge on getUserInfo, which rebuilds the session and the current onboarding step.
 */
package com.dornevo.investor.repository

import app.biometric.KeystoreCrypto
import app.network.client.Step
import app.network.client.VerificationType
import app.auth.model.NoDataResponse as LogoutResponse
import app.auth.model.NoContentResponse as OtpResponse
import app.auth.model.KeyResponse as PhoneVerificationResponse
import app.auth.model.NoBodyResponse as SendOtpResponse
import app.auth.model.TokenResponse as SignUpResponse
import app.auth.model.SimpleResponse as VerifyCodeResponse
import com.dornevo.dornevo.R
import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.profile.UserProfile as SA
import com.dornevo.investor.profile.SAValueLists as SAValues
import com.dornevo.investor.profile.InvestorRiskType as SatType
import com.dornevo.investor.model.NamedOption
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.BankInfo2 as BankInfo
import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.DocumentType
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem as Industry
import com.dornevo.investor.model.BiometricMode as LoginType
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.PersonalInfo as MyInfoState
import com.dornevo.investor.model.TaxId
import com.dornevo.investor.model.PersonalInfo2
import com.dornevo.investor.model.PersonalInfo2 as PersonalInfo
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.model.RdnEcInfo
import com.dornevo.investor.model.RdnIdentityInfo
import com.dornevo.investor.model.RdnPersonalInfo
import com.dornevo.investor.model.RdnResidentialInfo
import com.dornevo.investor.model.RdnStep
import com.dornevo.investor.model.RdnTax
import com.dornevo.investor.model.RdnWealthInfo
import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.ResidentialInfo
import com.dornevo.investor.model.UploadSingleDoc
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.model.FSNetworkError
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.DataObjectResponse as CountryOptionsResponse
import com.dornevo.investor.network.response.DataWrapper as CurrentSATResponse
import com.dornevo.investor.network.response.LinkedItemResponse as DocumentInfo
import com.dornevo.investor.network.response.DataListResponse as RdnAddressesResponse
import com.dornevo.investor.network.response.ReferenceResponse as SignInResponse
import com.dornevo.investor.network.response.CategoryListResponse as StatesResponse
import com.dornevo.investor.notice.event.EmptyNoticeEvent
import com.dornevo.investor.network.response.ConfigResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody

/**
 * A single instance is shared by every caller, while the profile, session and login state it works
 * on live behind fsManager.
 */
@Singleton
class OnboardingRepository @Inject constructor(
    private val firebaseManager: FirestoreRepository,
    override val networkManager: NetworkProxy,
) : BaseRepository2(firebaseManager, networkManager), AccountRepository {

    /**
     * Resolved on first use rather than at construction. It serves the onboarding, profile, lookup
     * and document endpoints.
     */
    private val apiService by lazy { fsManager.getApiService() }
    /**
     * Client for the log-in, registration, two-factor, OTP, phone and session refresh calls.
     */
    private val authApi by lazy { fsManager.getCoreClient() }

    /**
     * Copies the email and referral answers from the stored login info into the cached profile,
     * then maps the cached stepV2 to a ProfileStep. getUserInfo passes isDone true after a log-in,
     * and signUp passes false so a new account keeps its stored step. No network call is made, and
     * the step is returned already resolved.
     */
    internal fun loadSaStep(isDone: Boolean): Single<SA.ProfileStep> {
        fsManager.loadLoginInfoFromStore()
        fsManager.getMyInfoCache().email = fsManager.getLoginInfo().email
        fsManager.getMyInfoCache().howDidYouFindUs = fsManager.getLoginInfo().howDidYouFindUs
        fsManager.getMyInfoCache().howDidYouFindUsDetail = fsManager.getLoginInfo().howDidYouFindUsDetail
        // A step at or above STEP_RDN_PERSONAL.code is left as it is, so an account already in
        // that range resumes there instead of being marked done.
        if (isDone && fsManager.getMyInfoCache().stepV2 < RdnStep.STEP_RDN_PERSONAL.code) {
            fsManager.getMyInfoCache().stepV2 = SA.ProfileStep.STEP_DONE.value
        }
        return Single.just(SA.ProfileStep.parseStepV2(fsManager.getMyInfoCache().stepV2))
    }

    /**
     * Attaches the downloaded body to the given object in place and emits that same object. A
     * failed download fails the Single before the file is set.
     */
    private fun downloadDocument(singleDoc: UploadSingleDoc, docId: Long?): Single<UploadSingleDoc> =
        apiService.downloadDoc(docId).flatMap { body ->
            singleDoc.file = body
            Single.just(singleDoc)
        }

    /**
     * Runs only for Singapore accounts already at TYPE_ACT. A failed fetch leaves the old
     * reverificationInfo in place, and a new EmptyResponse is always emitted.
     */
    internal fun checkReverification(): Single<EmptyResponse> =
        if (getUser() == CurrencyType.TYPE_SINGAPORE
            && fsManager.getUserSession().activationStep == ProcessType.TYPE_ACT
        ) {
            networkManager.translate(fsManager.getApiService().getReverificationInfo())
                .flatMap {
                    if (it.isSuccess()) {
                        // Only a successful answer replaces the stored state that
                        // getMyInfoPassExpiryDate later reads.
                        fsManager.setSubscriptionState(it.data)
                    }
                    Single.just(EmptyResponse())
                }
        } else {
            Single.just(EmptyResponse())
        }

    // With MyInfo available in Singapore, the MyInfo record decides citizenship
    private fun isCitizen(): Boolean =
        if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE) {
            // When getSettings2 returns null, the elvis falls back to the same country-code
            // comparison used for the other countries.
            getSettings2()?.let { !it.isForeigner }
                ?: (fsManager.getCountryType().code == getUserStatus().citizenshipCountryCode)
        } else {
            // For example, an account whose country code and citizenshipCountryCode are equal
            // counts as a citizen; any other citizenship code does not.
            fsManager.getCountryType().code == getUserStatus().citizenshipCountryCode
        }

    /**
     * Only an explicit true counts, and only for Singapore, so every other country reports false
     * here.
     */
    private fun isPermanentResident(): Boolean =
        fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE && getUserStatus().isPR == true

    /**
     * Writes the answers into the cached profile, but persists the cache only while no MyInfo data
     * is loaded; with MyInfo present the change stays in memory. savePersonalInfo,
     * saveResidentialInfo and saveStep follow the same rule.
     */
    private fun saveCitizenship(citizenshipInfo: CitizenshipInfo): Completable = Completable.create {
        fsManager.getMyInfoCache().toCitizenshipInfo(citizenshipInfo)
        if (getSettings2() == null) {
            fsManager.saveMyInfoCache()
        }
        it.onComplete()
    }

    /**
     * Sends the cached bank details as the default account. bank_id is the cached id converted to
     * Int, or null when no id is cached.
     */
    private fun updateBankAccount(): Single<EmptyResponse> {
        val bankId = fsManager.getMyInfoCache().bankId
        return networkManager.translate(
            apiService.updateBankAccount(
                mapOf(
                    "bank_id" to bankId?.toInt(),
                    "bank_account_type_id" to when (fsManager.getCountryType()) {
                        // The account type id depends on the country: 11 for Malaysia, 5 for
                        // Singapore, 1 for Indonesia. This when has no else branch, so it must
                        // list every CurrencyType value.
                        CurrencyType.TYPE_MALAYSIA -> 11
                        CurrencyType.TYPE_SINGAPORE -> 5
                        CurrencyType.TYPE_INDONESIA -> 1
                    },
                    "branch" to fsManager.getMyInfoCache().bankBranchName,
                    "rdnEcAddress" to "",
                    "swift_code" to "",
                    "currency" to fsManager.getMyInfoCache().bankCurrencyCode,
                    "number" to fsManager.getMyInfoCache().bankAccountNumber,
                    "name" to fsManager.getMyInfoCache().bankAccountName,
                    "is_default" to true
                )
            )
        )
    }

    /**
     * Sends a fixed true answer, then raises the activation step to TYPE_GEN only if the session
     * is still below it. A failed response is passed on rather than thrown, and the next stage of
     * updateSAToServer turns it into an error.
     */
    private fun updateGq(): Single<EmptyResponse> =
        networkManager.translate(apiService.updateGQ(mapOf("answer" to true)))
            .flatMap { response ->
                if (response.isSuccess())
                    if (fsManager.getUserSession().activationStep.value < ProcessType.TYPE_GEN.value)
                        // The emitted value becomes the activation response, not the GQ one. A
                        // rejected step change therefore reports failure, and the local step is
                        // moved only after the server accepts.
                        updateActivationType(ProcessType.TYPE_GEN).doOnSuccess {
                            if (it.isSuccess())
                                fsManager.getUserSession().activationStep = ProcessType.TYPE_GEN
                        }
                    else Single.just(response)
                else Single.just(response)
            }

    /**
     * Sends the MyInfo fields mapped from the cached profile, with the permanent-resident flag
     * taken from MyInfo, or null when none is loaded.
     */
    private fun updateMyInfoData(): Single<EmptyResponse> =
        networkManager.translate(
            apiService.storeMyInfoData(fsManager.getMyInfoCache().toUpdateMyInfoMap(getSettings2()?.isPermanentResident))
        )

    /**
     * Uploads the SA answers mapped for the current country. On success it hands over to
     * activateSaIfNeeded; otherwise it emits the failed response unchanged.
     */
    private fun updateSa(): Single<EmptyResponse> =
        networkManager.translate(apiService.updateSA(fsManager.getMyInfoCache().toUploadSAMap(fsManager.getCountryType())))
            .flatMap {
                if (it.isSuccess()) activateSaIfNeeded(it)
                else Single.just(it)
            }

    /**
     * Moves the server activation step to TYPE_SA only when the session step's value ranks below
     * it, and mirrors the change locally only on success. Both inner branches emit the activation
     * response, so a rejection surfaces as a non-success response, not an error. When no change is
     * needed, the incoming response passes through.
     */
    private fun activateSaIfNeeded(response: EmptyResponse): Single<EmptyResponse> =
        if (fsManager.getUserSession().activationStep.value < ProcessType.TYPE_SA.value) {
            updateActivationType(ProcessType.TYPE_SA).flatMap { basicResponse ->
                if (basicResponse.isSuccess()) {
                    fsManager.getUserSession().activationStep = ProcessType.TYPE_SA
                    Single.just(basicResponse)
                } else {
                    Single.just(basicResponse)
                }
            }
        } else {
            Single.just(response)
        }

    /**
     * Sends the stored email, the code, the token that signIn's 2FA branch stored, and the country
     * code. On success the access token (null becomes empty) and the next step are stored before
     * getUserInfo loads the session. Any other answer fails with a BasicError that has no message.
     */
    override fun verify2FA(twoFA: String): Single<SignInResponse> = networkManager.translate(
        authApi.verifyTwoFactor(fsManager.getLoginInfo().email, twoFA, fsManager.getDeviceToken(), fsManager.getCountryType().code)
    ).flatMap {
        if (it.isSuccess) {
            fsManager.setDeviceToken(it.accessToken ?: "")
            fsManager.setStepState(it.loginNextStep)
            getUserInfo()
        } else Single.error<SignInResponse>(BasicError())
    }

    /**
     * True only when all three caches are present; isSaDataLoaded checks the same three.
     */
    override fun isSaDataReady(): Boolean =
        fsManager.getUserProfile() != null && fsManager.getLoanDetails() != null && fsManager.getBalanceStatements() != null

    fun isBiometricEnabled(): Boolean = fsManager.getLoginInfo().fingerprintEnabled

    /**
     * Checks only the cache that getLoanList fills.
     */
    override fun hasEmploymentStatuses(): Boolean = fsManager.getNoticeEvents() != null

    /**
     * Builds the MyInfo authorisation URL on the configured base URL. The callback from
     * getDeviceId is URL-encoded as UTF-8 so its slashes and colon travel as a single query value.
     * For example, a base URL ending in a slash gives that base plus api/myinfo/auth?callback_url=
     * followed by the encoded base plus api/myinfo/callback.
     */
    override fun getSessionToken(): String {
        return "${fsManager.getBaseUrl()}api/myinfo/auth?callback_url=${URLEncoder.encode(getDeviceId(), "UTF-8")}"
    }

    /**
     * Stores the address with its validation flag and persists it whether or not MyInfo is loaded.
     * The RDN save methods below all persist this way.
     */
    override fun saveRdnCompanyAddress(rdnCompanyAddress: RdnCompanyAddress, screenValidated: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toRdnCompanyAddress(rdnCompanyAddress, screenValidated)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * True when both the bank list from getBanks and the currency list from getCurrencies are
     * cached.
     */
    override fun hasBankData(): Boolean = fsManager.getActivityList() != null && fsManager.getInsuranceList() != null

    override fun saveMarketingOptIn(answer: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toGQ(answer)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    override fun saveWealthInfo(wealthInfo: WealthInfo, screenValidated: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toWealthInfo(wealthInfo, screenValidated)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Returns the cached profile that every save method writes to and that the update methods map
     * into request bodies.
     */
    override fun getUserStatus(): SA = fsManager.getMyInfoCache()

    /**
     * With the pending flag cleared, isRdnActivated can report true once the activation step is
     * TYPE_ACT.
     */
    override fun clearActivationRequired() {
        fsManager.getUserSession().needsRdnOpening = false
    }

    /**
     * Drops the MyInfo data and moves the stored step back to the dashboard.
     */
    override fun resetState() { fsManager.clearMyInfo(); fsManager.setStepState(Step.STEP_DASHBOARD) }

    /**
     * Returns the cached list when it has items. A missing or empty cache triggers a fetch for the
     * user's country, and that result is cached before it is emitted. A failed answer becomes a
     * BasicError with the server message. Most lookup methods below repeat this cache-then-fetch
     * pattern with their own cache slot and endpoint.
     */
    override fun loadBankAccounts(): Single<List<IdName>> {
        val maritalStatuses = fsManager.getAccountItems()
        return if (!maritalStatuses.isNullOrEmpty()) {
            Single.just(maritalStatuses)
        } else networkManager.translate(
            apiService.getMaritalStatusesByCountry(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setAccountItems(it.data)
            Single.just(it.data)
        } else Single.error<List<IdName>>(BasicError(it.error?.message))
        }
    }

    /**
     * Given credentials overwrite the stored email and password in memory only, because nothing is
     * saved here. Passing null reuses the stored pair.
     */
    override fun signIn(credentials: Pair<String, String>?, isAutoLogin: Boolean): Single<SignInResponse> {
        if (credentials != null) {
            fsManager.getLoginInfo().email = credentials.first
            fsManager.getLoginInfo().password = credentials.second
        }
        return networkManager.translate(
            authApi.login(fsManager.getLoginInfo().email, fsManager.getLoginInfo().password, fsManager.getCountryType().code)
                .flatMap {
                    if (it.isSuccess) {
                        // A dashboard step stores tokenA and the step, then loads the full
                        // session. A verify step returns only the step and stores nothing. A 2FA
                        // step stores tokenA for verify2FA and returns tokenB with the email,
                        // without loading the session.
                        when (it.loginNextStep) {
                            Step.STEP_DASHBOARD -> {
                                fsManager.setDeviceToken(it.tokenA ?: "")
                                fsManager.setStepState(it.loginNextStep)
                                getUserInfo()
                            }
                            Step.STEP_VERIFY -> Single.just(SignInResponse(reference = it.loginNextStep))
                            Step.STEP_2FA -> {
                                fsManager.setDeviceToken(it.tokenA ?: "")
                                Single.just(
                                    SignInResponse(
                                        reference = it.loginNextStep,
                                        token = it.tokenB,
                                        email = fsManager.getLoginInfo().email
                                    )
                                )
                            }
                        }
                    } else {
                        // An unsuccessful answer fails with the sign-in-failed string resource
                        // instead of any server text.
                        Single.error<SignInResponse>(BasicError(res = R.string.msg_sign_in_failed))
                    }
                }
        )
    }

    override fun saveRdnIdentityInfo(rdnIdentityInfo: RdnIdentityInfo) = Completable.create {
        fsManager.getMyInfoCache().toRdnIdentityInfo(rdnIdentityInfo)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    override fun isFirstLaunch(): Boolean = fsManager.isFirstLaunch()

    override fun getUserId2(): String = fsManager.getLoginInfo().password

    override fun saveRdnTax(rdnTax: RdnTax, screenValidated: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toRdnTax(rdnTax, screenValidated)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Passes the country and true to the mapper. As in saveCitizenship, persistence is skipped
     * while MyInfo data is loaded.
     */
    override fun savePersonalInfo(personalInfo: PersonalInfo) = Completable.create {
        fsManager.getMyInfoCache().toPersonalInfo(personalInfo, fsManager.getCountryType(), true)
        if (getSettings2() == null) {
            fsManager.saveMyInfoCache()
        }
        it.onComplete()
    }

    /**
     * Sends the chosen answer with a fixed reason. Then, as in updateGq, it raises the activation
     * step to TYPE_SAT only if the session is below it, and records the step locally only after
     * the server agrees. updateSAToServer calls this for Singapore with the cached satType.
     */
    override fun updateSAT(satType: Int): Single<EmptyResponse> = networkManager.translate(
        apiService.updateSAT(mapOf("answer" to satType, "reason" to "NA"))
    ).flatMap {
        if (it.isSuccess())
            if (fsManager.getUserSession().activationStep.value < ProcessType.TYPE_SAT.value)
                updateActivationType(ProcessType.TYPE_SAT).doOnSuccess { sat ->
                    if(sat.isSuccess())
                        fsManager.getUserSession().activationStep = ProcessType.TYPE_SAT
                }
            else Single.just(it)
        else Single.just(it)
    }

    /**
     * Null unless MyInfo data has been loaded. Several methods use this null check to tell MyInfo
     * sign-ups from manually entered ones.
     */
    override fun getSettings2(): MyInfoState? = if (fsManager.isMyInfoLoaded()) fsManager.getSgGovInfo() else null

    /** The MyInfo pass expiry of the last reverification answer (the one that found it expired). */
    override fun getMyInfoPassExpiryDate(): String? = fsManager.getSubscriptionState()?.getMyInfoPassExpiryDate()

    /**
     * Sets the flag on the in-memory MyInfo object only. With no MyInfo loaded, the ?. call does
     * nothing and the Completable still completes.
     */
    override fun setMyInfoEdited(edited: Boolean) = Completable.create {
        fsManager.getSgGovInfo()?.isEdited = edited
        it.onComplete()
    }

    /**
     * Checks the given code for the stored email and country, and returns the response without a
     * success check.
     */
    override fun checkVerify(code: String): Single<VerifyCodeResponse> =
        networkManager.translate(authApi.verifyCode(fsManager.getLoginInfo().email, fsManager.getCountryType().code, code))

    /**
     * For Singapore with MyInfo, the MyInfo fields are posted first. The local save then runs
     * after any emitted response, successful or not, and only an error from the request skips it.
     * Because MyInfo is loaded, that save also stays in memory.
     */
    override fun saveCitizenshipInfo(citizenshipInfo: CitizenshipInfo): Completable =
        if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE && getSettings2() != null) {
            updateMyInfoData().flatMapCompletable { saveCitizenship(citizenshipInfo) }
        } else {
            saveCitizenship(citizenshipInfo)
        }

    override fun savePA() = Completable.create {
        fsManager.getMyInfoCache().toPA()
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    override fun clearAll() { fsManager.clearSessionData() }

    /**
     * Blanks the stored password and saves the login info.
     */
    override fun resetPassword() {
        fsManager.getLoginInfo().password = ""
        fsManager.saveLoginInfo()
    }

    /**
     * Checks the same three caches as isSaDataReady.
     */
    override fun isSaDataLoaded(): Boolean =
        fsManager.getUserProfile() != null && fsManager.getBalanceStatements() != null && fsManager.getLoanDetails() != null

    override fun saveRdnEcInfo(rdnEcInfo: RdnEcInfo) = Completable.create {
        fsManager.getMyInfoCache().toRdnEcInfo(rdnEcInfo)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    // Profile, then (Singapore only) GQ and SAT, then bank account, then SA
    override fun updateSAToServer(): Single<EmptyResponse> {
        // Read once before the chain starts, so the profile map reflects whether MyInfo was loaded
        // at call time.
        val hasMyInfo = getSettings2() != null
        return networkManager.translate(
            apiService.updateProfile(
                fsManager.getMyInfoCache().toUpdateProfileMap(fsManager.getUserSession(), fsManager.getCountryType(), hasMyInfo)
            )
        ).flatMap {
            // Each stage fails with a BasicError that has no message when the previous response
            // was unsuccessful. A rejected profile, GQ, SAT or bank update therefore stops the
            // chain before the SA upload.
            if (it.isSuccess()) {
                // Non-Singapore accounts pass the profile response straight on and skip GQ and
                // SAT.
                if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE) updateGq()
                else Single.just(it)
            } else Single.error<EmptyResponse>(BasicError())
        }.flatMap {
            if (it.isSuccess()) {
                if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE) updateSAT(fsManager.getMyInfoCache().satType)
                else Single.just(it)
            } else Single.error<EmptyResponse>(BasicError())
        }.flatMap {
            if (it.isSuccess()) updateBankAccount()
            else Single.error<EmptyResponse>(BasicError())
        }.flatMap {
            // A failure inside updateSa is not turned into an error, so callers must check
            // isSuccess on the final response.
            if (it.isSuccess()) updateSa()
            else Single.error<EmptyResponse>(BasicError())
        }
    }

    // Each country uses its own OTP app id
    override fun sendVerify(otpChannel: VerificationType): Single<SendOtpResponse> = networkManager.translate(
        authApi.sendVerify(
            fsManager.getLoginInfo().email, fsManager.getCountryType().code, fsManager.getDeviceToken(), otpChannel,
            if (fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE) "YOUR_SG_OTP_APP_ID" else "YOUR_OTP_APP_ID"
        )
    )

    override fun saveSAT(satType: SatType) = Completable.create {
        fsManager.getMyInfoCache().toSAT(satType)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    override fun saveBankInfo(bankInfo: BankInfo) = Completable.create {
        fsManager.getMyInfoCache().toBankInfo(bankInfo)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    override fun saveRdnEcAddressCountry(rdnEcAddress: RdnEcAddress) = Completable.create {
        fsManager.getMyInfoCache().toRdnEcAddressCountry(rdnEcAddress)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Same cache-then-fetch rules as the other lookups, but the list is read from items instead of
     * data.
     */
    override fun getNpwpType(): Single<List<TaxId>> {
        val npwpTypes = fsManager.getInvestorInfo()
        return if (!npwpTypes.isNullOrEmpty()) {
            Single.just(npwpTypes)
        } else networkManager.translate(apiService.getNpwpType(fsManager.getCountryType().code)).flatMap { if (it.isSuccess()) {
            fsManager.setInvestorInfo(it.items)
            Single.just(it.items)
        } else Single.error<List<TaxId>>(BasicError(it.error?.message))
        }
    }

    /**
     * Each country uses a different step scheme. Indonesia matches one RDN step code exactly and
     * Malaysia one profile step exactly. Singapore accepts any step above STEP_PERSONAL up to and
     * including STEP_EMAIL_VERIFICATION; for example, a stepV2 equal to STEP_PERSONAL gives false
     * and one equal to STEP_EMAIL_VERIFICATION gives true. The when has no else, so every
     * CurrencyType must be listed.
     */
    override fun isOtpStep(): Boolean {
        val currentSa = getUserStatus()
        return when (fsManager.getCountryType()) {
            CurrencyType.TYPE_INDONESIA -> currentSa.stepV2 == RdnStep.STEP_RDN_OTP.code
            CurrencyType.TYPE_SINGAPORE -> currentSa.stepV2 > SA.ProfileStep.STEP_PERSONAL.value
                    && currentSa.stepV2 <= SA.ProfileStep.STEP_EMAIL_VERIFICATION.value
            CurrencyType.TYPE_MALAYSIA -> currentSa.stepV2 == SA.ProfileStep.STEP_OTP.value
        }
    }

    /**
     * Builds the upload checklist fresh on every read, taking the upload and re-upload labels from
     * string resources.
     */
    override val documents: List<UploadSingleDoc>
        get() {
        val context = fsManager.getContext()
        val list = ArrayList<UploadSingleDoc>()
        // Accounts that are neither citizens nor permanent residents always get proof of address.
        // They also get a passport only without MyInfo, and a selfie only in Indonesia.
        if (!isCitizen() && !isPermanentResident()) {
            if (getSettings2() == null) {
                list.add(
                    UploadSingleDoc(
                        DocumentType.PASSPORT,
                        context.getString(R.string.lbl_sa_upload_passport),
                        context.getString(R.string.lbl_sa_reupload_passport)
                    )
                )
            }
            list.add(
                UploadSingleDoc(
                    DocumentType.PORA,
                    context.getString(R.string.lbl_sa_upload_proof_of_address),
                    context.getString(R.string.lbl_sa_reupload_proof_of_address)
                )
            )
            if (fsManager.getCountryType() == CurrencyType.TYPE_INDONESIA) {
                list.add(
                    UploadSingleDoc(
                        DocumentType.SELFIE,
                        context.getString(R.string.lbl_sa_upload_selfie),
                        context.getString(R.string.lbl_sa_reupload_selfie)
                    )
                )
            }
        } else if (fsManager.getCountryType() == CurrencyType.TYPE_INDONESIA) {
            // Indonesian citizens and permanent residents upload the KTP and a selfie.
            // isPermanentResident is false outside Singapore, so in practice this branch means
            // citizens.
            list.add(
                UploadSingleDoc(
                    DocumentType.KTP,
                    context.getString(R.string.lbl_sa_upload_ktp),
                    context.getString(R.string.lbl_sa_reupload_ktp)
                )
            )
            list.add(
                UploadSingleDoc(
                    DocumentType.SELFIE,
                    context.getString(R.string.lbl_sa_upload_selfie),
                    context.getString(R.string.lbl_sa_reupload_selfie)
                )
            )
        } else {
            // Citizens and permanent residents outside Indonesia need both NRIC sides without
            // MyInfo. With MyInfo, only a PR or foreigner record adds proof of address. For
            // example, a MyInfo record with both flags false yields an empty list.
            val myInfo = getSettings2()
            if (myInfo == null) {
                list.add(
                    UploadSingleDoc(
                        DocumentType.NRIC_FRONT,
                        context.getString(R.string.lbl_sa_upload_front_nric),
                        context.getString(R.string.lbl_sa_reupload_front_nric)
                    )
                )
                list.add(
                    UploadSingleDoc(
                        DocumentType.NRIC_BACK,
                        context.getString(R.string.lbl_sa_upload_back_nric),
                        context.getString(R.string.lbl_sa_reupload_back_nric)
                    )
                )
            } else if (myInfo.isPermanentResident || myInfo.isForeigner) {
                list.add(
                    UploadSingleDoc(
                        DocumentType.PORA,
                        context.getString(R.string.lbl_sa_upload_proof_of_address),
                        context.getString(R.string.lbl_sa_reupload_proof_of_address)
                    )
                )
            }
        }
        return list
    }

    /**
     * True when the four caches filled by loadBankAccounts, getReligionList, getAddresses and
     * getCountryConfig are all present.
     */
    override fun isPersonalDataLoaded(): Boolean =
        fsManager.getAccountItems() != null && fsManager.getLoanItems() != null
                && fsManager.getTaxInvoices() != null && fsManager.getBalanceInfo() != null

    /**
     * Stores and persists the new credentials and referral answers, then derives the starting step
     * with isDone false. No request is sent here; getCompanyProfile later registers with these
     * stored values.
     */
    override fun signUp(
        email: String,
        password: String,
        howDidYouFindUs: String,
        howDidYouFindUsDetail: String?
    ): Single<SA.ProfileStep> {
        fsManager.getLoginInfo().email = email
        fsManager.getLoginInfo().password = password
        fsManager.getLoginInfo().howDidYouFindUs = howDidYouFindUs
        fsManager.getLoginInfo().howDidYouFindUsDetail = howDidYouFindUsDetail
        fsManager.saveLoginInfo()
        return loadSaStep(false)
    }

    /**
     * The server answers with a list and only its first entry is checked. An empty list, or an
     * unsuccessful first entry, becomes a BasicError carrying that entry's message, or no message.
     */
    override fun uploadDoc(file: MultipartBody.Part, docType: String): Single<DocumentInfo> {
        val email = fsManager.getLoginInfo().email
        return networkManager.translate(apiService.uploadDoc(file, docType, email)).flatMap { val doc = it.firstOrNull(); if (doc != null && doc.isSuccess()) {
            Single.just(doc)
        } else Single.error<DocumentInfo>(BasicError(doc?.error?.message))
        }
    }

    override fun isLoggedIn(): Boolean = fsManager.isSessionExpired()

    /**
     * Same persistence rule as saveCitizenship: the step is written to the cache, and saved only
     * while MyInfo is absent.
     */
    override fun saveStep(step: Int) = Completable.create {
        fsManager.getMyInfoCache().toUpdateStep(step)
        if (getSettings2() == null) {
            fsManager.saveMyInfoCache()
        }
        it.onComplete()
    }

    /**
     * Reports the new activation step code with a fixed pic value. Callers decide whether to
     * update the local session step from the response.
     */
    fun updateActivationType(type: ProcessType): Single<EmptyResponse> {
        val code = mapOf("pic" to "MOBILE", "activationStepCode" to type.code)
        return networkManager.translate(
            apiService.updateActivationType(code)
        )
    }

    /**
     * The cache is used whenever it is non-null, whereas the list lookups also refetch when their
     * list is empty.
     */
    override fun getCountryConfig(): Single<ProductConfig> {
        val countryConfig = fsManager.getBalanceInfo()
        if (countryConfig != null) {
            return Single.just(countryConfig)
        }
        return networkManager.translate(
            apiService.getCountryConfig(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setBalanceInfo(it.data)
            Single.just(it.data)
        } else Single.error<ProductConfig>(BasicError(it.error?.message))
        }
    }

    /**
     * Sends the email as username together with the country code, and returns the response
     * unchecked.
     */
    override fun forgotPassword(email: String): Single<EmptyResponse> = networkManager.translate(
        apiService.forgotPassword(mapOf("username" to email, "country_code" to fsManager.getCountryType().code))
    )

    /**
     * Registers with the email and password stored by signUp, the given details and a fixed INV
     * value. A returned token replaces the stored token; a null token leaves the old one in place.
     */
    override fun getCompanyProfile(
        fullName: String,
        phoneNumber: String,
        referralCode: String?,
        campaign: String?,
        source: String?
    ): Single<SignUpResponse> = networkManager.translate(
        authApi.register(
            fsManager.getLoginInfo().email, fsManager.getLoginInfo().password, fsManager.getCountryType().code,
            fullName, phoneNumber, "INV", referralCode, campaign, source
        )
    ).doOnSuccess {
        if (it.token != null) {
            fsManager.setDeviceToken(it.token!!)
        }
    }

    /**
     * Fills the cache that hasEmploymentStatuses and hasEmploymentData check.
     */
    override fun getLoanList(): Single<List<EmploymentStatus>> {
        val employmentStatuses = fsManager.getNoticeEvents()
        return if (!employmentStatuses.isNullOrEmpty()) {
            Single.just(employmentStatuses)
        } else networkManager.translate(
            apiService.getEmploymentStatuses(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setNoticeEvents(it.data)
            Single.just(it.data)
        } else Single.error<List<EmploymentStatus>>(BasicError(it.error?.message))
        }
    }

    /**
     * Always asks for the SG configuration, whatever the user's country, and neither reads nor
     * writes the getCountryConfig cache.
     */
    override fun getSingaporeOptions(): Single<CountryOptionsResponse> =
        networkManager.translate(apiService.getCountryConfig("SG"))

    override fun completeRdn() = Completable.create {
        fsManager.getMyInfoCache().toRdnCompleted()
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Malaysia also needs the list that getOffers caches; other countries need only the list from
     * getLoanList.
     */
    override fun hasEmploymentData(): Boolean =
        if (getUser() == CurrencyType.TYPE_MALAYSIA)
            fsManager.getBalanceList() != null && fsManager.getNoticeEvents() != null
        else fsManager.getNoticeEvents() != null

    override fun getCurrentSAT(): Single<CurrentSATResponse> = networkManager.translate(apiService.getCurrentSAT())

    // Downloads the most recently uploaded document of the given type
    override fun getDoc(docType: String): Single<UploadSingleDoc> = networkManager.translate(
        apiService.getDoc(docType)
    ).flatMap {
        // Picks the highest id as the latest, with a null id counting as -1. For example, ids 12,
        // null and 40 select 40. A null or empty results list fails with BasicError.
        val latestDoc = it.results?.maxByOrNull { doc -> doc.id ?: -1L }
        if (latestDoc != null) {
            // The document name serves as both labels (empty when null), and the type is resolved
            // from the requested name.
            val singleDoc = UploadSingleDoc(DocumentType.fromName(docType), latestDoc.name ?: "", latestDoc.name ?: "")
            downloadDocument(singleDoc, latestDoc.id)
        } else Single.error<UploadSingleDoc>(BasicError())
    }

    /**
     * Exchanges the code for MyInfo data and applies it through fsManager. A rejected answer
     * becomes an error carrying the server message.
     */
    override fun getMyInfoData(authCode: String): Completable = networkManager.translate(
        apiService.getMyInfoData(authCode)
    ).flatMapCompletable {
        if (it.isSuccess()) {
            fsManager.applyMyInfo(it)
            Completable.complete()
        } else Completable.error(BasicError(it.error?.message))
    }

    override fun getRdnAddresses(searchKeyword: String): Single<RdnAddressesResponse> =
        networkManager.translate(apiService.getRdnAddresses(searchKeyword))

    override fun getStatesByCountry(countryCode: String): Single<StatesResponse> =
        networkManager.translate(apiService.getStatesByCountry(countryCode))

    override fun getUserEntity(): Member = fsManager.getReviewState()

    /**
     * loginStep is read before the requests start, so the result carries the step that was set
     * before this call. User info and sync run together, the sync result is discarded, and a
     * failure in either fails the whole call. The member's entity (and, for SG, the reverification
     * state) loads once the profile is in. The notice event is posted only after the SA step
     * has loaded.
     */
    override fun getUserInfo(): Single<SignInResponse> {
        val loginStep = fsManager.getStepState()
        return Single.zip(
            networkManager.translate(apiService.getUserInfo()),
            getSAValues(),
            BiFunction { userInfoResponse, _ -> userInfoResponse }
        ).flatMap { userInfoResponse ->
            if (userInfoResponse.isSuccess()) {
                // The session's activationStep, which checkReverification and isRdnActivated read,
                // comes from this response.
                fsManager.getUserSession().copyFrom(userInfoResponse.data)
                // Posted to the main thread and not awaited, so the Single continues at once.
                AndroidSchedulers.mainThread().scheduleDirect { fsManager.registerIntercomUser() }
                // andThen makes updateUserInfo complete before loadSaStep(true) reads the cached
                // step. The step is then paired with the login step read at the start.
                updateUserInfo().andThen(loadSaStep(true)).map { SignInResponse(it, loginStep) }
            } else Single.error<SignInResponse>(BasicError(userInfoResponse.error?.message))
        }.doOnSuccess {
            fsManager.getNoticeManager().post(EmptyNoticeEvent())
        }
    }

    override fun saveSignUpInfo(personalInfo: PersonalInfo2) = Completable.create {
        fsManager.getMyInfoCache().toSignUpInfo(personalInfo)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Decrypts the stored password with the country's password key and the stored IV, then signs
     * in with the stored email. setLanguage encrypts with the same country key.
     */
    override fun signInSilently(): Single<SignInResponse> {
        val encryptedPassword = fsManager.getLoginInfo().encryptedPassword
        return signIn(
            fsManager.getLoginInfo().email to KeystoreCrypto.decrypt(
                encryptedPassword, (fsManager.prefs.getPasswordSecretKey(fsManager.getCountryType().code) ?: ""), fsManager.getLoginInfo().cipherIv
            )
        )
    }

    override fun saveRdnWealthInfo(rdnWealthInfo: RdnWealthInfo, screenValidated: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toRdnWealthInfo(rdnWealthInfo, screenValidated)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Writes the personal info and, when given, the identity info, then persists once so both land
     * in the same save.
     */
    override fun updateCompany(rdnPersonalInfo: RdnPersonalInfo, rdnIdentityInfo: RdnIdentityInfo?) = Completable.create {
        fsManager.getMyInfoCache().toRdnPersonalInfo(rdnPersonalInfo)
        if (rdnIdentityInfo != null) {
            fsManager.getMyInfoCache().toRdnIdentityInfo(rdnIdentityInfo)
        }
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Encrypts the password with the country's password key and keeps the ciphertext. It passes
     * the ciphertext, its IV and whether the device type is biometric to updateCredentials, then
     * saves the login info.
     */
    override fun setLanguage(password: String) {
        val result = KeystoreCrypto.encrypt(password, (fsManager.prefs.getPasswordSecretKey(fsManager.getCountryType().code) ?: ""))
        fsManager.getLoginInfo().encryptedPassword = result.encryptedString
        fsManager.getLoginInfo().updateCredentials(
            result.encryptedString, result.cipherIv, fsManager.getDeviceType() == AuthType.TYPE_BIOMETRIC
        )
        fsManager.saveLoginInfo()
        // The biometric log-in refreshes with the refresh token this log-in left (getLoginType needs its IV).
        saveToken()
    }

    /**
     * On success it either sets the dashboard step and loads the session, or emits an empty
     * response when fetchUserInfo is false. A failure keeps the server message and code in an
     * FSNetworkError.
     */
    override fun verifyPhoneNumber(pin: String, key: String, fetchUserInfo: Boolean): Single<SignInResponse> =
        networkManager.translate(authApi.verifyPin(pin, key)).flatMap {
            if (it.isSuccess) {
                if (fetchUserInfo) {
                    fsManager.setStepState(Step.STEP_DASHBOARD)
                    getUserInfo()
                } else Single.just(SignInResponse())
            } else Single.error<SignInResponse>(FSNetworkError(it.message ?: "", it.code))
        }

    override fun getBanks(): Single<List<Bank>> {
        val banks = fsManager.getActivityList()
        return if (!banks.isNullOrEmpty()) {
            Single.just(banks)
        } else networkManager.translate(apiService.getBanks(getUser().code)).flatMap { if (it.isSuccess()) {
            fsManager.setActivityList(it.data)
            Single.just(it.data)
        } else Single.error<List<Bank>>(BasicError(it.error?.message))
        }
    }

    override fun confirmPhoneNumber(code: String, number: String): Single<PhoneVerificationResponse> =
        networkManager.translate(authApi.verifyPhone(code, number))

    /**
     * Same cache-then-fetch rules. Its cache is one of the four that isPersonalDataLoaded checks.
     */
    override fun getAddresses(): Single<List<CodeName2>> {
        val educationLevels = fsManager.getTaxInvoices()
        return if (!educationLevels.isNullOrEmpty()) {
            Single.just(educationLevels)
        } else networkManager.translate(
            apiService.getEducationLevelsByCountry(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setTaxInvoices(it.data)
            Single.just(it.data)
        } else Single.error<List<CodeName2>>(BasicError(it.error?.message))
        }
    }

    /**
     * Decrypts the stored refresh token with the refresh key and the IV that saveToken stored.
     * With no stored token, an empty string is sent. This request is not wrapped by
     * networkManager.translate.
     */
    override fun refreshAccessToken(): Single<SignInResponse> {
        val email = fsManager.getLoginInfo().email
        val encryptedToken = fsManager.getAccessToken()
        val token = if (encryptedToken != null)
            KeystoreCrypto.decrypt(encryptedToken, (fsManager.prefs.getRefreshTokenSecretKey() ?: ""), fsManager.getLoginInfo().refreshTokenCipherIv)
        else ""
        // A success stores the new token and re-encrypts it through saveToken before the session
        // is reloaded.
        return authApi.refreshSession(email, fsManager.getCountryType().code, token).doOnSuccess {
            if (it.isSuccess) {
                fsManager.setDeviceToken(it.accessToken ?: "")
                saveToken()
            }
        }.flatMap {
            if (it.isSuccess) {
                fsManager.setStepState(it.loginNextStep)
                getUserInfo()
            } else {
                // An unsuccessful refresh wipes the stored token and refresh IV, then signs in
                // with the stored password. A biometric account then reports TYPE_BIOMETRIC_NEW
                // from getLoginType until saveToken runs again.
                clearToken()
                signInSilently()
            }
        }
    }

    override fun logout(): Single<LogoutResponse> = networkManager.translate(authApi.logout())

    override fun resendVerify(otpChannel: VerificationType): Single<OtpResponse> =
        networkManager.translate(authApi.getVerifyStatus(otpChannel))

    override fun hasCountryConfig(): Boolean = fsManager.getBalanceInfo() != null

    /**
     * The IV must be stored with the ciphertext. refreshAccessToken cannot decrypt the token without the
     * matching refreshTokenCipherIv.
     */
    override fun saveToken() {
        val result = KeystoreCrypto.encrypt(fsManager.getDeviceToken(), (fsManager.prefs.getRefreshTokenSecretKey() ?: ""))
        fsManager.saveRefreshToken(result.encryptedString)
        fsManager.getLoginInfo().refreshTokenCipherIv = result.cipherIv
        fsManager.saveLoginInfo()
    }

    /**
     * Fetches by fsManager's country type rather than getUser. Its cache is one of the three that
     * isSaDataReady checks.
     */
    override fun getPaymentMethods(): Single<List<IncomeProfile>> {
        val incomeRanges = fsManager.getLoanDetails()
        return if (!incomeRanges.isNullOrEmpty()) {
            Single.just(incomeRanges)
        } else networkManager.translate(
            apiService.getIncomeRages(fsManager.getCountryType().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setLoanDetails(it.data)
            Single.just(it.data)
        } else Single.error<List<IncomeProfile>>(BasicError(it.error?.message))
        }
    }


    /**
     * Pushes the RDN profile. An account not yet RDN-activated also sends the bank account and
     * then the RDN SA map before activateSaIfNeeded runs. A failed profile or bank response
     * becomes a BasicError at the second stage.
     */
    override fun updateRdnSAToServer(): Single<EmptyResponse> = networkManager.translate(
        apiService.updateProfile(fsManager.getMyInfoCache().toUpdateRdnProfileMap(fsManager.getUserSession(), fsManager.getCountryType()))
    ).flatMap {
        if (it.isSuccess() && !isRdnActivated()) updateBankAccount()
        else Single.just(it)
    }.flatMap {
        if (it.isSuccess()) {
            // For an activated account, the bank and SA uploads are skipped and only the
            // activation check runs on the profile response.
            if (!isRdnActivated()) {
                networkManager.translate(
                    apiService.updateSA(
                        fsManager.getMyInfoCache().toUploadRdnSAMap(fsManager.getUserSession(), fsManager.getCountryType())
                    )
                ).flatMap { response ->
                    if (response.isSuccess()) activateSaIfNeeded(response)
                    else Single.just(response)
                }
            } else activateSaIfNeeded(it)
        } else Single.error<EmptyResponse>(BasicError())
    }

    /**
     * A biometric setting with biometrics on is ENABLED only when the encrypted password, its IV
     * and the refresh-token IV are all present. Missing any of them yields NEW. clearToken causes
     * NEW by blanking the refresh-token IV.
     */
    override fun getLoginType(): LoginType = when (getSettings()) {
        AuthType.TYPE_NONE, AuthType.TYPE_NORMAL -> LoginType.TYPE_NORMAL
        AuthType.TYPE_BIOMETRIC ->
            if (isBiometricEnabled()) {
                if (fsManager.getLoginInfo().encryptedPassword.isNotEmpty() && fsManager.getLoginInfo().cipherIv.isNotEmpty()) {
                    if (fsManager.getLoginInfo().refreshTokenCipherIv.isNotEmpty()) LoginType.TYPE_BIOMETRIC_ENABLED
                    else LoginType.TYPE_BIOMETRIC_NEW
                } else LoginType.TYPE_BIOMETRIC_NEW
            } else LoginType.TYPE_BIOMETRIC_DISABLED
    }

    override fun clearCache() {
        fsManager.clearCountryPrefs()
    }

    /**
     * Same rules, with an early return on a non-empty cache. Its cache is one of the three that
     * isSaDataReady checks.
     */
    override fun getNotifications(): Single<List<Industry>> {
        val saIndustries = fsManager.getBalanceStatements()
        if (!saIndustries.isNullOrEmpty()) {
            return Single.just(saIndustries)
        }
        return networkManager.translate(
            apiService.getIndustriesByCountry(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setBalanceStatements(it.data)
            Single.just(it.data)
        } else Single.error<List<Industry>>(BasicError(it.error?.message))
        }
    }

    override fun getReligionList(): Single<List<CodeName>> {
        val religions = fsManager.getLoanItems()
        return if (!religions.isNullOrEmpty()) {
            Single.just(religions)
        } else networkManager.translate(
            apiService.getReligionsByCountry(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setLoanItems(it.data)
            Single.just(it.data)
        } else Single.error<List<CodeName>>(BasicError(it.error?.message))
        }
    }

    /**
     * Completes only on a successful answer; otherwise it errors with the server message.
     */
    override fun reagreeRda(): Completable = networkManager.translate(
        apiService.reagreeRda()
    ).flatMapCompletable {
        if (it.isSuccess()) Completable.complete()
        else Completable.error(BasicError(it.error?.message))
    }

    /**
     * Posts an empty MyInfo payload and then, whatever that answer, runs checkReverification. The
     * result is therefore always a fresh EmptyResponse unless a request errors.
     */
    override fun reverifyMyInfoData(): Single<EmptyResponse> = networkManager.translate(
        apiService.storeMyInfoData(emptyMap())
    ).flatMap {
        checkReverification()
    }

    override fun saveRdnResidentialInfo(rdnResidentialInfo: RdnResidentialInfo, screenValidated: Boolean) = Completable.create {
        fsManager.getMyInfoCache().toRdnResidentialInfo(rdnResidentialInfo, screenValidated)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Only a null check: when the profile lists are not cached, they come from
     * firebaseManager.observeCountryConfig. getUserInfo waits for this together with the user info
     * request.
     */
    override fun getSAValues(): Single<SAValues> {
        val saValues = fsManager.getUserProfile()
        return if (saValues != null) {
            Single.just(saValues)
        } else {
            firebaseManager.observeCountryConfig()
        }
    }

    override fun saveResidentialInfo(residentialInfo: ResidentialInfo) = Completable.create {
        fsManager.getMyInfoCache().toResidentialInfo(residentialInfo)
        if (getSettings2() == null) {
            fsManager.saveMyInfoCache()
        }
        it.onComplete()
    }

    override fun saveRDA() = Completable.create {
        fsManager.getMyInfoCache().toRDA()
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * The cache slot is not keyed by country, so once filled it is returned whatever countryType
     * is passed.
     */
    override fun getOffers(countryType: CurrencyType): Single<List<NamedOption>> {
        val accreditedStatuses = fsManager.getBalanceList()
        return if (!accreditedStatuses.isNullOrEmpty()) {
            Single.just(accreditedStatuses)
        } else networkManager.translate(
            apiService.getAccreditedStatuses(countryType.code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setBalanceList(it.data)
            Single.just(it.data)
        } else Single.error<List<NamedOption>>(BasicError(it.error?.message))
        }
    }

    override fun saveRdnEcAddress(rdnEcAddress: RdnEcAddress) = Completable.create {
        fsManager.getMyInfoCache().toRdnEcAddress(rdnEcAddress)
        fsManager.saveMyInfoCache()
        it.onComplete()
    }

    /**
     * Clears prefs through fsManager and blanks the refresh-token IV, so getLoginType stops
     * reporting TYPE_BIOMETRIC_ENABLED.
     */
    override fun clearToken() {
        fsManager.clearPrefs()
        fsManager.getLoginInfo().refreshTokenCipherIv = ""
        fsManager.saveLoginInfo()
    }

    /**
     * Only Indonesian accounts at TYPE_ACT with no pending RDN opening count;
     * clearActivationRequired clears the pending flag.
     */
    override fun isRdnActivated(): Boolean =
        getUser() == CurrencyType.TYPE_INDONESIA && !fsManager.getUserSession().needsRdnOpening
                && fsManager.getUserSession().activationStep == ProcessType.TYPE_ACT

    /**
     * Fills the currency cache that hasBankData checks.
     */
    override fun getCurrencies(): Single<List<Currency>> {
        val currencies = fsManager.getInsuranceList()
        return if (!currencies.isNullOrEmpty()) {
            Single.just(currencies)
        } else networkManager.translate(
            apiService.getCurrencies(getUser().code)
        ).flatMap { if (it.isSuccess()) {
            fsManager.setInsuranceList(it.data)
            Single.just(it.data)
        } else Single.error<List<Currency>>(BasicError(it.error?.message))
        }
    }

    /**
     * Emits the agreement HTML, or an empty string when the data or its HTML is null.
     */
    override fun getPlatformAgreement(): Single<String> = networkManager.translate(
        apiService.getPlatformAgreement(fsManager.getCountryType().code)
    ).flatMap { if (it.isSuccess()) {
        Single.just(it.data?.htmlString ?: "")
    } else Single.error<String>(BasicError(it.error?.message))
    }

    /**
     * The callback address on the configured base URL, which getSessionToken embeds in encoded
     * form.
     */
    override fun getDeviceId(): String = "${fsManager.getBaseUrl()}api/myinfo/callback"

    override fun isTermsAccepted(): Boolean = fsManager.isTncAccepted()

    override fun getLoanStatistics(): Single<ConfigResponse> =
        networkManager.translate(apiService.getStatistics(fsManager.getCountryType().code))

    /**
     * Indonesia counts any step above STEP_RDN_PERSONAL except the OTP step itself. Singapore
     * counts steps beyond email verification, and Malaysia steps beyond the OTP step. So a
     * Singapore step equal to STEP_EMAIL_VERIFICATION is an OTP step for isOtpStep but not past it
     * here.
     */
    override fun isPastOtpStep(): Boolean {
        val currentSa = getUserStatus()
        return when (fsManager.getCountryType()) {
            CurrencyType.TYPE_INDONESIA -> currentSa.stepV2 > RdnStep.STEP_RDN_PERSONAL.code
                    && currentSa.stepV2 != RdnStep.STEP_RDN_OTP.code
            CurrencyType.TYPE_SINGAPORE -> currentSa.stepV2 > SA.ProfileStep.STEP_EMAIL_VERIFICATION.value
            CurrencyType.TYPE_MALAYSIA -> currentSa.stepV2 > SA.ProfileStep.STEP_OTP.value
        }
    }
}
