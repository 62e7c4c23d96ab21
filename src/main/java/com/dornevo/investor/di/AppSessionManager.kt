/*
 * Keeps the investor's session state and app-wide settings in memory, backed by a PreferenceCache
 * over the storage proxy from AppServices. Construction resolves the country, loads saved login
 * info and remote config, builds IApiService from the config's base URL and key, and subscribes to
 * the notice bus: an empty event starts a session, a logout event ends it, and balance, statement
 * and invoice events replace cached values. Starting a session restores saved loans, filter and
 * exposure data and registers the user with analytics, CleverTap and Crashlytics. Ending it resets
 * the session fields. CleverTap pushes and stored push payloads become local notifications.
 */
package com.dornevo.investor.di

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.analytics.AnalyticsApi
import app.analytics.model.UserProperties
import app.component.AppServices
import app.network.LoginApi
import app.network.NetworkApi
import app.network.client.Step
import app.prefs.PrefsStore
import app.geo.country.detector.CountryDetector
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.pushnotification.amp.CTPushAmpListener
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.investor.cache.PreferenceCache
import com.dornevo.investor.profile.AppConfig
import com.dornevo.investor.profile.AppVersion
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.profile.UserProfile
import com.dornevo.investor.util.apiDateToDate as parseDate
import com.dornevo.investor.model.AAConfig
import com.dornevo.investor.model.AmountRangeSettings
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.CodeName
import com.dornevo.investor.model.CodeName2
import com.dornevo.investor.model.Country
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IdName
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.InvestmentEligibility
import com.dornevo.investor.model.InvestorLoanExposure
import com.dornevo.investor.model.InvestorProfile
import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.LoanStatistics
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.LoginInfo
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.NamedOption
import com.dornevo.investor.model.PersonalDetails
import com.dornevo.investor.model.PersonalInfo
import com.dornevo.investor.model.ProductConfig
import com.dornevo.investor.model.TaxId
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.network.IApiService
import com.dornevo.investor.network.model.InvestmentLoan
import com.dornevo.investor.network.response.SingleDataResponse
import com.dornevo.investor.notice.NoticeEventBus
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.BalanceStatementNoticeEvent
import com.dornevo.investor.notice.event.EmptyNoticeEvent
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.notice.event.TaxInvoiceNoticeEvent
import com.dornevo.investor.nui.dashboard.viewStatements.filter.StatementsFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.service.fcm.NotificationClickReceiver
import com.dornevo.investor.util2.EncryptedConfigLoader
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.dornevo.investor.util.FormatUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance per injection graph, so every caller reads and writes the same session fields; the
 * companion's country and deep link are process-wide statics on top of that.
 */
@Singleton
class AppSessionManager @Inject constructor(
    private val appContext: Context,
    private val encryptedPrefs: EncryptedPreferencesHelper,
    private val gson: Gson,
    private val noticeManager: NoticeEventBus,
    private val ifsmkCore: AppServices,
) {

    /**
     * Each proxy is read from AppServices on first access. init already forces the storage proxy
     * (through prefs) and the network proxy (through createService); the analytics and login
     * proxies wait until first use.
     */
    private val clientLazy = lazy { ifsmkCore.analyticsProxy }
    private val configLazy = lazy { ifsmkCore.networkProxy }
    private val storeLazy = lazy { ifsmkCore.loginProxy }
    private val coreLazy = lazy { ifsmkCore.storageProxy }
    /**
     * The preference cache over the storage proxy holds country, login info, tokens, and the
     * per-user and per-country JSON written by the save methods below.
     */
    private val prefsLazy = lazy { PreferenceCache(coreClientState) }

    private val coreClientState: PrefsStore get() = coreLazy.value
    val prefs get() = prefsLazy.value
    private val coreHelperApi: AnalyticsApi get() = clientLazy.value
    @get:JvmName("networkApiValue") private val networkApi: NetworkApi get() = configLazy.value
    @get:JvmName("coreClientValue") private val coreClient: LoginApi get() = storeLazy.value

    /**
     * Set by startSession and cleared by endSession. resetSession moves the clock only while it is
     * true, and getSessionActive hands out this same instance rather than a snapshot.
     */
    private val sessionActive = AtomicBoolean(false)
    /**
     * Stays TYPE_NONE until setDeviceType; showLoginNotification reports biometric availability
     * only when it equals TYPE_BIOMETRIC.
     */
    private var deviceType: AuthType = AuthType.TYPE_NONE
    /**
     * These session models start as empty instances rather than null, and endSession puts fresh
     * empty ones back, so their getters never return null.
     */
    private var userSession: InvestorProfile = InvestorProfile()
    private var investmentLoans: MutableList<InvestmentLoan> = mutableListOf()
    private var referralState: LoanStatistics = LoanStatistics()
    private var paymentState: TierInfo = TierInfo()
    private var bankInfo: InvestorTransactions = InvestorTransactions()
    private var sessionStats: InvestorSummary = InvestorSummary()
    private var statementItems: MutableList<Loan2> = mutableListOf()
    private var transactionItems: MutableList<LoanTypeSettings> = mutableListOf()
    private var loanSummary: LoanFilter = LoanFilter()
    private var reviewState: Member = Member()
    /**
     * Outer key is a string, inner key a Long. Loaded per country code in loadInvestmentData and
     * written back as JSON by saveLoanExposure.
     */
    private var loanExposureMap: MutableMap<String, Map<Long, InvestorLoanExposure>> = linkedMapOf()
    private var myInfoCache: UserProfile = UserProfile()
    private var referralCode: String = ""
    private var deviceToken: String = ""
    private var stepState: Step = Step.STEP_DASHBOARD
    /**
     * Account id picked by configureCleverTap. registerPushToken looks the CleverTap instance up
     * under this id, so tokens reach an instance only after configureCleverTap has run.
     */
    private var clevertapId: String = ""
    /**
     * Filled by resolveApiCredentials; getBaseUrl falls back to the string resource while it is
     * still empty.
     */
    private var baseUrl: String = ""
    /**
     * Null until a config is stored or set; the config getters then fall back to false, empty
     * strings or null.
     */
    private var appConfig: AppConfig? = null
    /**
     * Assigned in init and rebuilt by setAppConfig, so only calls to getApiService made after a
     * config change see the new base URL.
     */
    private var apiService: IApiService
    // Set by initCountry when no country was stored yet: this is the app's first launch.
    private var firstLaunch = false
    /**
     * lateinit, assigned first in init by initCountry; initLoginInfo, prefs keys and every
     * country-based getter rely on that order.
     */
    private lateinit var countryType: CurrencyType

    /**
     * Set by initLoginInfo, which needs countryType because the stored login info is keyed by
     * country code.
     */
    private lateinit var loginInfo: LoginInfo

    /**
     * Cleared on logout, unlike the lookup lists that follow it.
     */
    private var userProfile: SAValueLists? = null
    /**
     * clearCachedLists nulls the ten lists from here through insuranceList when the country
     * changes; endSession leaves them untouched.
     */
    private var loanItems: List<CodeName>? = null
    private var accountItems: List<IdName>? = null
    private var taxInvoices: List<CodeName2>? = null
    private var balanceStatements: List<LookupItem>? = null
    private var noticeEvents: List<EmploymentStatus>? = null
    private var balanceList: List<NamedOption>? = null
    private var loanDetails: List<IncomeProfile>? = null
    private var investorInfo: List<TaxId>? = null
    private var activityList: List<Bank>? = null
    private var insuranceList: List<Currency>? = null
    private var noticeMap: Map<String, AAConfig?>? = null
    private var documentList: MutableList<Country>? = null
    private var balanceInfo: ProductConfig? = null
    private var appVersion: AppVersion? = null
    /**
     * Computed by evaluateReviewEligibility, reset by endSession and required by
     * isReviewPromptEnabled.
     */
    private var reviewEligible: Boolean = false
    /**
     * Zero means no running session, and isSessionExpired then reports false.
     */
    private var sessionStartTime: Long = 0L
    /**
     * Set true by applyMyInfo or applySgGovInfo, back to false by clearMyInfo and endSession.
     */
    private var myInfoLoaded: Boolean = false
    private var myInfoData: PersonalInfo? = null
    private var statementsRequest: StatementsFilterData? = null
    private var statementsDetail: TaxInvoicesFilterData? = null
    /**
     * Null before login and after logout, 0.0 from startSession until a BalanceNoticeEvent
     * supplies a value.
     */
    private var balance: Double? = null
    private var messages: List<String>? = null
    private var statements: List<DataItem>? = null
    private var subscriptionState: InvestmentEligibility? = null
    private var investorList: MutableList<AmountRangeSettings>? = null

    /**
     * Static copies readable without an instance: currentCountryType mirrors countryType
     * (initCountry and setCountryType keep them in step), and pendingDeepLink outlives any
     * instance.
     */
    companion object {
        private var currentCountryType: CurrencyType? = null
        private var pendingDeepLink = ""
        /**
         * Null until some instance has run initCountry.
         */
        val countryTypeStatic: CurrencyType? get() = currentCountryType
    }

    /**
     * Order matters: country before login info, because login info is keyed by country code;
     * config before the API service, because its base URL and key come from the config.
     */
    init {
        initCountry()
        initLoginInfo()
        appConfig = prefs.getFbConfig()
        val (baseVal, keyVal) = resolveApiCredentials()
        apiService = networkApi.createService(baseVal, keyVal, IApiService::class.java, true)
        // The bus is asked for these five event kinds by simple class name, and each one has a
        // branch in the when below.
        val eventTypes = arrayOf(
            EmptyNoticeEvent::class.java.simpleName,
            LogoutNoticeEvent::class.java.simpleName,
            BalanceNoticeEvent::class.java.simpleName,
            BalanceStatementNoticeEvent::class.java.simpleName,
            TaxInvoiceNoticeEvent::class.java.simpleName
        )
        // Errors are only printed. After onError an Rx stream delivers nothing more, so later
        // session start and end events would not reach this class.
        noticeManager.observe(*eventTypes)
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = {
                    when (it) {
                        is EmptyNoticeEvent -> startSession()
                        is LogoutNoticeEvent -> it.isRealLogout.also { endSession(it) }
                        is BalanceNoticeEvent -> setBalance(it.balance)
                        is BalanceStatementNoticeEvent -> setMessages(it.balanceStatement)
                        is TaxInvoiceNoticeEvent -> setStatements(it.taxInvoices)
                    }
                }
            )
    }

    /**
     * Despite its name this posts no notification. It sends the user's identity to the analytics
     * proxy, to CleverTap with a profile login, and to Crashlytics.
     */
    private fun showLoginNotification() {
        coreHelperApi.apply {
            setUserProperties(
                UserProperties(userSession.username ?: "").apply {
                    firstName = userSession.fullname
                    countryCode = countryType.code
                    biometricAvailable = deviceType == AuthType.TYPE_BIOMETRIC
                    appId = "example_android"
                    pushToken = getFcmToken()
                })
        }
        // With updateProfile true, CleverTap also gets the user's uuid, and any stored push
        // payload is then processed.
        configureCleverTap(countryType, true)
        reportCrashUser()
    }

    /**
     * A saved country id wins. Otherwise Indonesia builds are pinned to Indonesia and other builds
     * use the device's detected country. The choice is saved, so later launches take the saved-id
     * branch.
     */
    private fun initCountry() {
        val savedCountryId = prefs.getCountryId()
        countryType = if (savedCountryId.isNullOrEmpty()) {
            firstLaunch = true
            if (FormatUtils.isIndonesia()) {
                prefs.saveCountryId(CurrencyType.TYPE_INDONESIA.code)
                CurrencyType.TYPE_INDONESIA
            } else {
                // The detected code goes through findByCode, and whatever type that returns is
                // what gets saved.
                val country = CountryDetector.create("").detect(appContext)
                val detectedType = CurrencyType.findByCode(country.code)
                prefs.saveCountryId(detectedType.code)
                detectedType
            }
        } else {
            CurrencyType.findByCode(savedCountryId)
        }
        currentCountryType = countryType
    }

    private fun setBalance(balance: Double?) {
        this.balance = balance
    }

    private fun setMessages(messages: List<String>?) {
        this.messages = messages
    }

    /**
     * Marks the session live, starts the expiry clock and zeroes the balance. It then restores
     * persisted data for the current user id before registering the user with outside services,
     * and saves the login country last.
     */
    private fun startSession() {
        sessionActive.set(true)
        sessionStartTime = System.currentTimeMillis()
        balance = 0.0
        loadInvestmentData()
        showLoginNotification()
        prefs.saveLoginCountry(userSession.id, countryType.code)
    }

    /**
     * Resets every session model, list and flag to an empty instance or null. Lookup lists,
     * country, config and API service are kept.
     */
    private fun endSession(isRealLogout: Boolean) {
        sessionActive.set(false)
        userSession = InvestorProfile()
        myInfoCache = UserProfile()
        balance = null
        investmentLoans = mutableListOf()
        referralState = LoanStatistics()
        paymentState = TierInfo()
        bankInfo = InvestorTransactions()
        sessionStats = InvestorSummary()
        statementItems = mutableListOf()
        transactionItems = mutableListOf()
        loanSummary = LoanFilter()
        reviewState = Member()
        loanExposureMap = linkedMapOf()
        noticeMap = null
        userProfile = null
        documentList = null
        investorList = null
        sessionStartTime = 0L
        balanceInfo = null
        setStatementsRequest(null)
        setStatementsDetail(null)
        messages = null
        statements = null
        myInfoCache = UserProfile()
        subscriptionState = null
        myInfoData = null
        myInfoLoaded = false
        reviewEligible = false
        // Only a real logout wipes the credentials; a non-real logout leaves the saved login info
        // as it was.
        if (isRealLogout) {
            // Clearing alone would be lost on restart, so the cleared record is saved again for
            // the current country.
            loginInfo.clearCredentials()
            saveLoginInfo()
        }
        // The AppServices clear runs asynchronously, and both its completion and any error are
        // ignored.
        ifsmkCore.clear().subscribeBy(onError = {}, onComplete = {})
        // Resized photos are deleted on every logout, real or not.
        clearResizedPhotos()
    }

    private fun setStatements(statements: List<DataItem>?) {
        this.statements = statements
    }

    /**
     * Records a viewed event on the CleverTap instance whose id is in the "wzrk_acct_id" extra.
     * When no such instance is live, one is built from the token the application holds for that
     * id; a blank token means nothing is recorded.
     */
    private fun handleCleverTapPush(extras: Bundle?) {
        if (!CleverTapAPI.getInstances().isNullOrEmpty()) {
            if (CleverTapAPI.getInstances().containsKey(extras?.getString("wzrk_acct_id"))) {
                CleverTapAPI.getInstances()[extras?.getString("wzrk_acct_id")]?.pushNotificationViewedEvent(extras)
                return
            }
        }
        val application = appContext as FSApplication
        val accountToken = application.getCleverTapToken(extras?.getString("wzrk_acct_id") ?: "")
        if (!accountToken.isBlank()) {
            val config = CleverTapInstanceConfig.createInstance(
                appContext,
                extras?.getString("wzrk_acct_id") ?: "",
                accountToken,
                "sg1"
            )
            CleverTapAPI.instanceWithConfig(appContext, config).pushNotificationViewedEvent(extras)
        }
    }

    /**
     * Loans and the portfolio filter are read per user id, exposure values per country code.
     * Missing or empty JSON gives an empty collection; for example, a stored "[]" parses to an
     * empty mutable list.
     */
    private fun loadInvestmentData() {
        investmentLoans =
            prefs.getInvestmentLoans(userSession.id).let {
                if (it.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    gson.fromJson<List<InvestmentLoan>>(
                        it,
                        object : TypeToken<List<InvestmentLoan>>() {}.type
                    ).toMutableList()
                }
            }
        // A null stored filter gives a default LoanFilter.
        loanSummary = prefs.getPortfolioFilter(userSession.id) ?: LoanFilter()
        loanExposureMap = prefs.getLoanExposureValues(countryType.code).let {
            if (it.isNullOrEmpty()) {
                linkedMapOf()
            } else {
                // toMutableMap copies into a LinkedHashMap, so later edits through
                // getLoanExposureMap go to that copy until saveLoanExposure writes it back.
                Gson().fromJson<Map<String, Map<Long, InvestorLoanExposure>>>(
                    it,
                    object : TypeToken<HashMap<String, HashMap<Long, InvestorLoanExposure>>>() {}.type
                ).toMutableMap()
            }
        }
    }

    /**
     * After a country change, callers read null for these lookups until they set lists again.
     */
    private fun clearCachedLists() {
        loanItems = null
        accountItems = null
        taxInvoices = null
        balanceStatements = null
        noticeEvents = null
        balanceList = null
        loanDetails = null
        investorInfo = null
        activityList = null
        insuranceList = null
    }

    /**
     * A missing record for the country gives a fresh LoginInfo.
     */
    private fun initLoginInfo() {
        loginInfo = prefs.getLoginInfo(countryType.code) ?: LoginInfo()
    }

    private fun reportCrashUser() {
        // A null username reaches Crashlytics as the string "null", because toString on a null
        // String yields that text.
        FirebaseCrashlytics.getInstance().setUserId(userSession.username.toString())
    }

    // Handles a push payload saved in the encrypted notification prefs file, then deletes that file.
    private fun processPendingNotifications() {
        // The path is a string resource formatted with the parent of filesDir, and it is rebuilt
        // the same way below for the delete.
        val dir = String.format(
            appContext.getString(R.string.noti_prefs_file_path),
            appContext.filesDir.parent
        )
        if (File(dir).exists()) {
            // The master key and encrypted prefs are opened only when the payload file exists, so
            // launches without a pending push skip this work.
            val mp = MasterKey.Builder(appContext)
                .apply { setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }
                .build()
            val prefs = EncryptedSharedPreferences.create(
                appContext,
                appContext.getString(R.string.noti_prefs_file),
                mp,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            val helper = EncryptedPreferencesHelper(prefs)
            // A blank payload leaves the file in place and does nothing else.
            if (!helper.getString("push_noti").isBlank()) {
                try {
                    val pushPayload =
                        gson.fromJson<Map<String, String>>(
                            helper.getString("push_noti"),
                            object : TypeToken<Map<String, String>>() {}.type
                        )
                    val intercomClient = IntercomPushClient()
                    // Intercom payloads go to Intercom's push client. Anything else is copied into
                    // a Bundle so CleverTap can tell whether it sent it.
                    when {
                        intercomClient.isIntercomPush(pushPayload) -> {
                            intercomClient.handlePush(appContext as FSApplication, pushPayload)
                        }
                        else -> {
                            val payload = Bundle().apply {
                                pushPayload.forEach { pair ->
                                    putString(pair.key, pair.value)
                                }
                            }
                            val notiInfo = CleverTapAPI.getNotificationInfo(payload)
                            // A notification is shown only for a CleverTap payload with a
                            // non-blank "nm" message while the application reports the session
                            // ready; otherwise it is dropped.
                            if (notiInfo.fromCleverTap) {
                                if (!payload.getString("nm").isNullOrBlank()) {
                                    if ((appContext as FSApplication).isSessionReady()) {
                                        showNotification(
                                            payload.getString("nt"),
                                            payload.getString("nm"),
                                            true,
                                            payload
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The delete sits inside the try, so a parse or handling failure leaves the
                    // file for the next call to retry.
                    File(
                        String.format(
                            appContext.getString(R.string.noti_prefs_file_path),
                            appContext.filesDir.parent
                        )
                    ).delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Looks only at the top level of filesDir and removes files whose names start with
     * "RESIZE_PHOTO_".
     */
    private fun clearResizedPhotos() {
        appContext.filesDir.listFiles().forEach {
            if (it.name.startsWith("RESIZE_PHOTO_")) {
                it.delete()
            }
        }
    }

    /**
     * Posts under channel "channel_1" with the fixed id 1001, so each new notification replaces
     * the one before. The viewed event is reported only after posting.
     */
    private fun postNotification(
        title: String?,
        message: String?,
        fromCleverTap: Boolean,
        extras: Bundle?,
        image: Bitmap?,
        pIntent: PendingIntent
    ) {
        val builder = NotificationCompat.Builder(appContext, "channel_1")
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                // A blank or null title falls back to the app name.
                setContentTitle(if (title.isNullOrBlank()) appContext.getString(R.string.app_name) else title)
                setContentText(message)
                setAutoCancel(true)
                // Big-picture style is used only when showNotification managed to decode an image.
                image?.let {
                    setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(image)
                    )
                }
            }
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. Creating an existing channel again does not change
        // its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = "Notification from ${appContext.getString(R.string.app_name)}"
            manager.createNotificationChannel(
                NotificationChannel(
                    "channel_1",
                    "Notification",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    setDescription(description)
                    enableLights(true)
                    enableVibration(true)
                }
            )
        }
        builder.setContentIntent(pIntent)
        val notification = builder.build()
        // This assignment replaces whatever flags the builder set, leaving only auto-cancel and
        // alert-once.
        notification.flags = Notification.FLAG_AUTO_CANCEL or Notification.FLAG_ONLY_ALERT_ONCE
        manager.notify(1001, notification)
        if (fromCleverTap) {
            handleCleverTapPush(extras)
        }
    }

    /**
     * A non-empty base URL from the config wins over the string resource, and a missing 2FA key
     * becomes an empty string. The chosen URL is also stored in baseUrl for getReferralLinkUrl.
     */
    private fun resolveApiCredentials(): Pair<String, String> {
        val apiService = appConfig.let {
            if (it != null && it.baseUrl.length > 0) {
                it.baseUrl
            } else {
                appContext.getString(R.string.base_url)
            }
        }
        baseUrl = apiService
        val keyVal2 = appConfig?.key2faAndroid ?: ""
        // getBaseUrl returns the value just stored, or the resource when that value is empty.
        return Pair(getBaseUrl(), keyVal2)
    }

    fun getContext(): Context = appContext

    fun getStatements(): List<DataItem>? = statements

    fun setBalanceStatements(list: List<LookupItem>?) {
        balanceStatements = list
    }

    fun getBalanceInfo(): ProductConfig? = balanceInfo

    fun getPaymentState(): TierInfo = paymentState

    fun setUserProfile(profile: SAValueLists?) {
        userProfile = profile
    }

    fun getCountryType(): CurrencyType = countryType

    fun getReviewState(): Member = reviewState

    fun getUserSession(): InvestorProfile = userSession

    fun setReferralCode(referralCode: String) {
        this.referralCode = referralCode
    }

    fun getInsuranceList(): List<Currency>? = insuranceList

    fun getReferralCode(): String = referralCode

    fun setAppVersion(version: AppVersion) {
        appVersion = version
    }

    fun getAppVersion(): AppVersion? = appVersion

    fun setStatementsRequest(request: StatementsFilterData?) {
        statementsRequest = request
    }

    fun getDeepLink(): String = pendingDeepLink

    fun getStatementsRequest(): StatementsFilterData? = statementsRequest

    fun setStatementsDetail(detail: TaxInvoicesFilterData?) {
        statementsDetail = detail
    }

    fun getDeviceType(): AuthType = deviceType

    fun getStatementsDetail(): TaxInvoicesFilterData? = statementsDetail

    fun getDigiSignUrl(): String? = appConfig?.digiSignUrl

    /**
     * This and the other isCountry checks are true only for a Singapore member with status "REV"
     * whose subscription state has the matching flag; a null state gives false.
     */
    fun isCountryNotified(): Boolean = isReferralReviewCountry() && (subscriptionState?.notified ?: false)

    fun getTaxInvoices(): List<CodeName2>? = taxInvoices

    fun isCountryLimited(): Boolean = isReferralReviewCountry() && (subscriptionState?.limited ?: false)

    fun getNoticeEvents(): List<EmploymentStatus>? = noticeEvents

    fun isCountryBlocked(): Boolean = isReferralReviewCountry() && (subscriptionState?.isBlockInvestment ?: false)

    /**
     * Returns the stored refresh token, or an empty string when none is saved.
     */
    fun getAccessToken(): String = prefs.getRefreshToken() ?: ""

    /**
     * All three gates must pass: the stored rating flag, the config's per-country switch (false
     * with no config) and the eligibility computed by evaluateReviewEligibility.
     */
    fun isReviewPromptEnabled(): Boolean =
        prefs.shouldShowAppRating() && (appConfig?.isReviewEnabled(countryType) ?: false) && reviewEligible

    fun getFcmToken(): String? = prefs.getFcmToken()

    fun isExclusiveLoanVisible(): Boolean = prefs.shouldShowExclusiveLoan()

    /**
     * This and the two deposit getters further down read one field each from balanceInfo's deposit
     * settings, defaulting to 0.0 (or null for the maximum).
     */
    fun getBalanceTotal(): Double = balanceInfo?.depositSettings?.minimumDeposit ?: 0.0

    fun isBniFieldVisible(): Boolean = appConfig?.showBniField ?: false

    /**
     * Account id and token come from encrypted prefs, chosen by UAT versus production build and by
     * country. For any other country the token is empty and clevertapId keeps its previous value.
     */
    fun configureCleverTap(choosenCountryType: CurrencyType, updateProfile: Boolean) {
        val clevertapCreds = if (FormatUtils.isUat()) {
            when (choosenCountryType) {
                CurrencyType.TYPE_SINGAPORE -> {
                    clevertapId = encryptedPrefs.getString("ctap_sg_uat_id")
                    encryptedPrefs.getString("ctap_sg_uat_token")
                }
                CurrencyType.TYPE_MALAYSIA -> {
                    clevertapId = encryptedPrefs.getString("ctap_my_uat_id")
                    encryptedPrefs.getString("ctap_my_uat_token")
                }
                CurrencyType.TYPE_INDONESIA -> {
                    clevertapId = encryptedPrefs.getString("ctap_id_uat_id")
                    encryptedPrefs.getString("ctap_id_uat_token")
                }
                else -> ""
            }
        } else {
            when (choosenCountryType) {
                CurrencyType.TYPE_SINGAPORE -> {
                    clevertapId = encryptedPrefs.getString("ctap_sg_prod_id")
                    encryptedPrefs.getString("ctap_sg_prod_token")
                }
                CurrencyType.TYPE_MALAYSIA -> {
                    clevertapId = encryptedPrefs.getString("ctap_my_prod_id")
                    encryptedPrefs.getString("ctap_my_prod_token")
                }
                CurrencyType.TYPE_INDONESIA -> {
                    clevertapId = encryptedPrefs.getString("ctap_id_prod_id")
                    encryptedPrefs.getString("ctap_id_prod_token")
                }
                else -> ""
            }
        }
        val config = CleverTapInstanceConfig.createInstance(
            appContext,
            clevertapId,
            clevertapCreds,
            "sg1"
        )
        // An instance is created even when the token is empty.
        config.useGoogleAdId(true)
        val cleverTap = CleverTapAPI.instanceWithConfig(appContext, config)
        // Uses the same channel id that postNotification posts under.
        CleverTapAPI.createNotificationChannel(
            appContext, "channel_1", "Notification",
            "Notification from ${appContext.getString(R.string.app_name)}", 5, true
        )
        // The stored FCM token is handed over only when one has been saved. Later tokens arrive
        // through registerPushToken.
        if (!getFcmToken().isNullOrEmpty()) {
            cleverTap.pushFcmRegistrationId(getFcmToken(), true)
        }
        cleverTap.enableDeviceNetworkInfoReporting(true)
        // Push Amp payloads are shown through showNotification as CleverTap notifications, with
        // "nt" as title and "nm" as message.
        cleverTap.setCTPushAmpListener(object : CTPushAmpListener {
            override fun onPushAmpPayloadReceived(extras: Bundle) {
                showNotification(extras.getString("nt"), extras.getString("nm"), true, extras)
            }
        })
        if (updateProfile && cleverTap != null) {
            val profile = HashMap<String, Any>().apply {
                // The CleverTap identity is the session uuid, or empty when there is none.
                this["Identity"] = userSession.uuid ?: ""
            }
            cleverTap.onUserLogin(profile)
        }
        // Runs after the instance is configured, so a stored CleverTap payload can be recorded
        // against it.
        processPendingNotifications()
    }

    /**
     * This when has no else, so it compiles only while these three types cover every CurrencyType.
     */
    fun isReferralScreenEnabled(): Boolean = when (countryType) {
        CurrencyType.TYPE_INDONESIA -> appConfig?.showReferralScreen?.id ?: false
        CurrencyType.TYPE_MALAYSIA -> appConfig?.showReferralScreen?.my ?: false
        CurrencyType.TYPE_SINGAPORE -> appConfig?.showReferralScreen?.sg ?: false
    }

    internal fun getApiService(): IApiService = apiService

    fun isReferralShareEnabled(): Boolean = when (countryType) {
        CurrencyType.TYPE_INDONESIA -> appConfig?.showReferralShareButton?.id ?: false
        CurrencyType.TYPE_MALAYSIA -> appConfig?.showReferralShareButton?.my ?: false
        CurrencyType.TYPE_SINGAPORE -> appConfig?.showReferralShareButton?.sg ?: false
    }

    /**
     * Initialises Intercom with the country's key and id. Only when a username exists and the
     * country has a non-blank secret is the previous user logged out and the current one
     * registered with a user hash, country attribute and push token.
     */
    fun registerIntercomUser() {
        val appContext = this.appContext as FSApplication
        val secretKey: String =
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> {
                    Intercom.initialize(
                        appContext,
                        encryptedPrefs.getString("intercom_sg_key"),
                        encryptedPrefs.getString("intercom_sg_id")
                    )
                    encryptedPrefs.getString("intercom_sg_secret")
                }
                CurrencyType.TYPE_MALAYSIA -> {
                    Intercom.initialize(
                        appContext,
                        encryptedPrefs.getString("intercom_my_key"),
                        encryptedPrefs.getString("intercom_my_id")
                    )
                    encryptedPrefs.getString("intercom_my_secret")
                }
                CurrencyType.TYPE_INDONESIA -> {
                    Intercom.initialize(
                        appContext,
                        encryptedPrefs.getString("intercom_id_key"),
                        encryptedPrefs.getString("intercom_id_id")
                    )
                    encryptedPrefs.getString("intercom_id_secret")
                }
                else -> ""
            }
        val email = userSession.username
        val id = userSession.id

        if (email != null && secretKey.isNotBlank()) {
            Intercom.client().logout()
            // The hash is built from the secret and the user id string, the same id passed to
            // registerIdentifiedUser below.
            Intercom.client().setUserHash(
                EncryptedConfigLoader.hmacSha256Trimmed(secretKey, id.toString())
            )

            val intercomUser = Registration.create()
                .withEmail(email)
                .withUserId(id.toString())

            Intercom.client().registerIdentifiedUser(intercomUser)

            val userAttributes = UserAttributes.Builder()
                .withCustomAttribute("countryCode", countryType.code)
                .build()

            Intercom.client().updateUser(userAttributes)
            val pushToken = getFcmToken()
            if (pushToken != null && !pushToken.isBlank()) {
                IntercomPushClient().sendTokenToIntercom(appContext, getFcmToken() ?: "")
            }
        }
        // Pending stored pushes are processed whether or not a user was registered.
        processPendingNotifications()
    }

    /**
     * Switching country updates the static mirror, saves the id, reloads login info for the new
     * country and drops cached lookups. Session models are not reset here.
     */
    fun setCountryType(countryType: CurrencyType) {
        this.countryType = countryType
        currentCountryType = countryType
        prefs.saveCountryId(this.countryType.code)
        initLoginInfo()
        clearCachedLists()
    }

    fun isFirstLaunch(): Boolean = firstLaunch

    fun getSessionActive(): AtomicBoolean = sessionActive

    fun saveRefreshToken(encryptedRefreshToken: String) {
        prefs.saveRefreshToken(encryptedRefreshToken)
    }

    fun isCountryRestricted(): Boolean = isReferralReviewCountry() && (subscriptionState?.restricted ?: false)

    fun saveToken(token: String) {
        prefs.saveFcmToken(token)
    }

    fun getLoanDetails(): List<IncomeProfile>? = loanDetails

    fun isSingaporeEligible(): Boolean =
        countryType == CurrencyType.TYPE_SINGAPORE && (subscriptionState?.eligible ?: false)

    /**
     * Stored under the user id; loadInvestmentData reads it back at the next session start.
     */
    fun saveInvestmentLoans() {
        val id = userSession.id
        val json = gson.toJson(investmentLoans)
        prefs.saveInvestmentLoans(id, json)
    }

    fun getDocumentList(): MutableList<Country>? = documentList

    fun isMyInfoLoaded(): Boolean = myInfoLoaded

    /**
     * Stored per country code, matching how loadInvestmentData reads it.
     */
    fun saveLoanExposure() {
        val map = Gson().toJson(loanExposureMap)
        prefs.saveLoanExposureValues(map, countryType.code)
    }

    fun getInvestmentLoans(): MutableList<InvestmentLoan> = investmentLoans

    /**
     * Keeps the current cache when nothing is stored for this country and email.
     */
    fun loadLoginInfoFromStore() {
        prefs.getAccount(countryType.code, loginInfo.email)?.let {
            myInfoCache = it
        }
    }

    fun saveLoginInfo() {
        prefs.saveLoginInfo(countryType.code, loginInfo)
    }

    fun getAppVersionName(): String = FormatUtils.appVersionName()

    fun isReferralReviewCountry(): Boolean =
        countryType == CurrencyType.TYPE_SINGAPORE && reviewState.memberStatus?.code == "REV"

    /**
     * The saved count is the size of the loan list, and evaluateReviewEligibility compares it
     * against the review conditions.
     */
    fun saveBalanceCount() {
        prefs.savePortfolioCount(userSession.id, statementItems.size)
    }

    fun getAmountSettingsList(): MutableList<AmountRangeSettings>? = investorList

    /**
     * Clears only the refresh token; clearStore and clearSessionData clear other stored data.
     */
    fun clearPrefs() {
        prefs.clearRefreshToken()
    }

    fun saveLoanSummary() {
        prefs.savePortfolioFilter(userSession.id, loanSummary)
    }

    fun getLoanExposureMap(): MutableMap<String, Map<Long, InvestorLoanExposure>> = loanExposureMap

    fun clearCountryPrefs() {
        prefs.clearAccounts(countryType.code)
    }

    fun saveMyInfoCache() {
        prefs.saveAccount(countryType.code, loginInfo.email, myInfoCache)
    }

    fun getReferralState(): LoanStatistics = referralState

    fun getLoginInfo(): LoginInfo = loginInfo

    /**
     * A CleverTap push gets a broadcast to NotificationClickReceiver carrying the extras. Any
     * other push opens SplashActivity in a cleared new task, or an empty Intent while the app is
     * in the foreground.
     */
    fun showNotification(title: String?, message: String?, fromCleverTap: Boolean, extras: Bundle?) {

        var clickIntent: PendingIntent
        val notificationClickIntent: PendingIntent

        val intent = Intent(appContext, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (fromCleverTap) {
            // Shadows the activity intent above; only this receiver intent is used in the
            // CleverTap branch.
            val intent = Intent(appContext, NotificationClickReceiver::class.java)
            if (extras != null) {
                CleverTapAPI.processPushNotification(appContext, extras)
                intent.putExtras(extras)
            }
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending broadcast of the
            // same kind before the new one is made.
            notificationClickIntent = PendingIntent.getBroadcast(
                appContext,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            // FLAG_UPDATE_CURRENT keeps the existing pending intent but replaces its extras.
            notificationClickIntent = PendingIntent.getActivity(
                appContext,
                0,
                if (CleverTapAPI.isAppForeground()) Intent() else intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        clickIntent = notificationClickIntent

        // A big picture is downloaded off the main thread before the notification is shown.
        if (fromCleverTap && extras != null && extras.containsKey("wzrk_bp")) {
            val bpImageUri: String? = extras.getString("wzrk_bp")
            if (!bpImageUri.isNullOrBlank()) {
                // A one-off executor per picture; shutdown after execute still lets the queued
                // download finish.
                val executor = Executors.newSingleThreadExecutor()
                val mainHandler = Handler(Looper.getMainLooper())

                executor.execute(Runnable {
                    var image: Bitmap? = null
                    try {
                        val connection = URL(extras.getString("wzrk_bp")).openConnection() as HttpURLConnection
                        try {
                            connection.doInput = true
                            connection.connect()
                            // decodeStream returns null for undecodable data, and the notification
                            // is then posted without a picture.
                            image = connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
                        } finally {
                            connection.disconnect()
                        }
                    } catch (e: MalformedURLException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Posting happens back on the main thread, whether or not the download
                    // succeeded.
                    mainHandler.post(Runnable {
                        postNotification(
                            title,
                            message,
                            fromCleverTap,
                            extras,
                            image,
                            clickIntent
                        )
                    })
                })
                executor.shutdown()
                // Returns so the notification is not posted a second time by the line below.
                return
            }
        }
        postNotification(title, message, fromCleverTap, extras, null, clickIntent)
    }

    fun registerPushToken(token: String) {
        // Tokens are forwarded only to an already configured instance under clevertapId; otherwise
        // this call does nothing, and saveToken is what persists the token.
        if (::countryType.isInitialized) {
            if (!CleverTapAPI.getInstances().isNullOrEmpty() && CleverTapAPI.getInstances()
                    .containsKey(clevertapId)
            ) {
                CleverTapAPI.getInstances()[clevertapId]?.pushFcmRegistrationId(token, true)
            }
        }
    }

    fun getStepState(): Step = stepState

    fun setNoticeMap(map: Map<String, AAConfig?>?) {
        noticeMap = map
    }

    fun getLoyaltyUrl(): String? = appConfig?.loyaltyProgramUrl

    fun setBalanceList(list: List<NamedOption>?) {
        balanceList = list
    }

    fun getAccountItems(): List<IdName>? = accountItems

    fun clearStore() {
        prefs.clearStore()
    }

    fun getBalanceValue(): Double? = balanceInfo?.depositSettings?.maximumDeposit

    fun setActivityList(list: List<Bank>?) {
        activityList = list
    }

    fun getBalanceAmount(): Double = balanceInfo?.depositSettings?.minimumFirstDeposit ?: 0.0

    /**
     * Rebuilds the API service from the new config; code still holding the old IApiService keeps
     * using the old base URL.
     */
    fun setAppConfig(config: AppConfig) {
        appConfig = config
        val (baseVal, keyVal) = resolveApiCredentials()
        apiService = networkApi.createService(baseVal, keyVal, IApiService::class.java, true)
    }

    fun getSgGovInfo(): PersonalInfo? = myInfoData

    fun setBalanceInfo(balanceInfo: ProductConfig?) {
        this.balanceInfo = balanceInfo
    }

    fun getSubscriptionId(): String? = subscriptionState?.subscriptionId

    /**
     * Return is (current − cost) × 100 ÷ invested, or 0 when nothing is invested; current 1100,
     * cost 1000 and invested 2000 give 5.0. The user is eligible when conditions exist, the saved
     * count and the return are strictly above them, and the days since activation fall within the
     * configured range.
     */
    fun evaluateReviewEligibility(currentValue: Double, costValue: Double, investedAmount: Double) {
        val conditions = appConfig?.getReviewConditions(countryType)
        val count = prefs.getPortfolioCount(userSession.id)
        val minMaxActiveDays = appConfig?.getMinMaxActivatedDays(countryType)
        val parsedDate = (reviewState.activatedAt ?: "").parseDate()
        val currentCalendar: Calendar = Calendar.getInstance()
        val cValue =
            if (investedAmount > 0.0) ((currentValue - costValue) * 100) / investedAmount else 0.0
        val dd = TimeUnit.DAYS.convert(
            currentCalendar.time.time - parsedDate.time, TimeUnit.MILLISECONDS
        )
        // A missing day range becomes 0..0, so only a user activated on the same day could pass.
        reviewEligible = conditions != null &&
                count > (conditions.second ?: 0) &&
                cValue > (conditions.first ?: 0) &&
                dd >= (minMaxActiveDays?.first ?: 0) &&
                dd <= (minMaxActiveDays?.second ?: 0)
    }

    fun getNoticeManager(): NoticeEventBus = noticeManager

    fun setInsuranceList(list: List<Currency>?) {
        insuranceList = list
    }

    fun getInvestorInfo(): List<TaxId>? = investorInfo

    fun setDeepLink(deepLink: String) {
        pendingDeepLink = deepLink
    }

    /**
     * No session or no config means never expired. sessionTimeout is in seconds, so a value of 900
     * expires after 900000 ms of elapsed time.
     */
    fun isSessionExpired(): Boolean {
        if (sessionStartTime == 0L || appConfig == null) return false
        val elapsed = System.currentTimeMillis() - sessionStartTime
        return elapsed > appConfig!!.sessionTimeout * 1000
    }

    /**
     * The user-session repository's reads, from the profile, the Firestore config and the
     * reverification state. Whole days of the configured timeout; under a day gives null.
     */
    fun getSessionTimeoutDays(): Int? =
        appConfig?.sessionTimeout?.let { TimeUnit.SECONDS.toDays(it.toLong()).toInt() }?.takeIf { it > 0 }

    fun isTncAccepted(): Boolean = subscriptionState?.isRiskDisclosureReverified() ?: false

    /** Restarts the session clock that isSessionExpired measures. */
    fun resetSession() {
        // Guarded so that the clock cannot restart after endSession has set it to 0.
        if (sessionActive.get()) sessionStartTime = System.currentTimeMillis()
    }

    /**
     * The trimmed full name is cut at the first space: " First Last" gives "First", and a name
     * without a space is returned whole.
     */
    fun getFirstName(): String = userSession.fullname?.trim()?.substringBefore(' ') ?: ""

    fun getFullName(): String = userSession.fullname ?: ""

    fun getPhoneNumber(): String? = userSession.mobilePhoneNumber

    fun getCurrency(): String? = countryType.currencySymbol

    fun isAccountFrozen(): Boolean = subscriptionState?.isBlockInvestment ?: false

    fun isAutoAllocationEnabled(): Boolean = userSession.investBalance

    fun resetFilters() {
        loanSummary = LoanFilter()
    }

    /**
     * Strictly greater, so a profile still at the email verification step counts as unverified.
     */
    fun isEmailVerified(): Boolean =
        myInfoCache.stepV2 > UserProfile.ProfileStep.STEP_EMAIL_VERIFICATION.value

    /** Identity checks are due again: MyInfo's pass has expired (a reverification reason). */
    fun isKycRequired(): Boolean = subscriptionState?.hasExpiredMyInfoPass() ?: false

    /** Activation steps run GEN, SAT, SA, SEND, SIGN, ESCROW, DEP, ACT. */
    fun isSigned(): Boolean = userSession.activationStep.value > ProcessType.TYPE_SIGN.value

    /**
     * True only once the activation step is past ESCROW.
     */
    fun isBankLinked(): Boolean = userSession.activationStep.value > ProcessType.TYPE_ESCROW.value

    fun isPremium(): Boolean = reviewState.entity == com.dornevo.investor.model.InvestorCategory.CODE_ACCREDITED

    fun getStatsState(): InvestorSummary = sessionStats

    fun setDeviceType(deviceType: AuthType) {
        this.deviceType = deviceType
    }

    /**
     * Reads the stored code for the current country, or an empty string when none is stored.
     */
    fun getCountryCode(): String = prefs.getCountryCode(countryType.code) ?: ""

    fun setTaxInvoices(list: List<CodeName2>?) {
        taxInvoices = list
    }

    /**
     * Also clears the MyInfo part of the cached profile, not just the loaded data.
     */
    fun clearMyInfo() {
        myInfoData = null
        myInfoLoaded = false
        myInfoCache.clearMyInfoData()
    }

    fun getLoanSummary(): LoanFilter = loanSummary

    fun setNoticeEvents(list: List<EmploymentStatus>?) {
        noticeEvents = list
    }

    fun getLoanList(): MutableList<Loan2> = statementItems

    fun clearSessionData() {
        prefs.clearSession()
    }

    fun getNoticeMap(): Map<String, AAConfig?>? = noticeMap

    fun getReferralAmountId(): String = when (countryType) {
        CurrencyType.TYPE_INDONESIA -> appConfig?.referralAmount?.id ?: ""
        CurrencyType.TYPE_MALAYSIA -> appConfig?.referralAmount?.my ?: ""
        CurrencyType.TYPE_SINGAPORE -> appConfig?.referralAmount?.sg ?: ""
    }

    fun setLoanDetails(list: List<IncomeProfile>?) {
        loanDetails = list
    }

    fun getBankInfoState(): InvestorTransactions = bankInfo

    fun getReferralHelpLink(): String = when (countryType) {
        CurrencyType.TYPE_SINGAPORE -> appConfig?.referralHelpLink?.sg ?: ""
        CurrencyType.TYPE_INDONESIA -> appConfig?.referralHelpLink?.id ?: ""
        CurrencyType.TYPE_MALAYSIA -> appConfig?.referralHelpLink?.my ?: ""
    }

    fun setDocumentList(list: MutableList<Country>?) {
        documentList = list
    }

    fun getBalanceList(): List<NamedOption>? = balanceList

    /**
     * The base URL is prefixed only when the link sets needBaseUrl, then the link's url and the
     * user's referral remark follow. With no config the result is just the remark.
     */
    fun getReferralLinkUrl(): String = when (countryType) {
        CurrencyType.TYPE_SINGAPORE -> appConfig?.referralLink?.sg
        CurrencyType.TYPE_INDONESIA -> appConfig?.referralLink?.id
        CurrencyType.TYPE_MALAYSIA -> appConfig?.referralLink?.my
    }.let {
        val baseUrl = if (it?.needBaseUrl == true) getBaseUrl() else ""
        baseUrl + (it?.url ?: "") + userSession.referralRemark
    }

    fun setAmountSettingsList(list: MutableList<AmountRangeSettings>?) {
        investorList = list
    }

    fun getTransactionItems(): MutableList<LoanTypeSettings> = transactionItems

    fun getDeviceToken(): String = deviceToken

    fun setStepState(step: Step) {
        stepState = step
    }

    fun getBalance(): Double? = balance

    fun getStatementId(): String = prefs.getAccountNumber() ?: ""

    fun setAccountItems(list: List<IdName>?) {
        accountItems = list
    }

    fun getMessages(): List<String>? = messages

    fun getLoanItems(): List<CodeName>? = loanItems

    fun applyMyInfo(getMyInfoDataResponse: SingleDataResponse) {
        myInfoData = getMyInfoDataResponse.data
        myInfoLoaded = true
    }

    fun getActivityList(): List<Bank>? = activityList

    fun getSubscriptionState(): InvestmentEligibility? = subscriptionState

    /**
     * Replaces any loaded data with a new PersonalInfo that carries only these two fields.
     */
    fun applySgGovInfo(sgGovInfo: PersonalDetails) {
        myInfoData = PersonalInfo()
        myInfoData?.isForeigner = sgGovInfo.isForeigner
        myInfoData?.isDifferentResidentialAddress = sgGovInfo.isDifferentResidentialAddress
        myInfoLoaded = true
    }

    /**
     * Fills the field from the string resource on first need, so it also works before
     * resolveApiCredentials has stored a value.
     */
    fun getBaseUrl(): String {
        if (baseUrl.isEmpty()) baseUrl = appContext.getString(R.string.base_url)
        return baseUrl
    }

    fun getMyInfoCache(): UserProfile = myInfoCache

    fun setInvestorInfo(list: List<TaxId>?) {
        investorInfo = list
    }

    fun getBalanceStatements(): List<LookupItem>? = balanceStatements

    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun getMaxExposureConfig(): Int? = when (countryType) {
        CurrencyType.TYPE_INDONESIA -> appConfig?.maxBorrowerExposurePercentage?.maxExposureConfigID
        CurrencyType.TYPE_MALAYSIA -> appConfig?.maxBorrowerExposurePercentage?.maxExposureConfigMY
        CurrencyType.TYPE_SINGAPORE -> appConfig?.maxBorrowerExposurePercentage?.maxExposureConfigSG
    }

    fun getUserProfile(): SAValueLists? = userProfile

    fun setLoanItems(list: List<CodeName>?) {
        loanItems = list
    }

    fun getCbsDetailsUrl(): String? = appConfig?.cbsDetailsUrl

    /**
     * Indonesia never has a statistics URL.
     */
    fun getStatisticUrl(): String? = when (countryType) {
        CurrencyType.TYPE_SINGAPORE -> appConfig?.statisticUrl?.sg
        CurrencyType.TYPE_MALAYSIA -> appConfig?.statisticUrl?.my
        CurrencyType.TYPE_INDONESIA -> null
    }

    /**
     * Drives isCountryNotified, isCountryLimited, isCountryBlocked, isCountryRestricted,
     * isTncAccepted and isKycRequired.
     */
    fun setSubscriptionState(state: InvestmentEligibility?) {
        subscriptionState = state
    }

    fun clearMessagesStub(list: List<String>?) {
    }

    /**
     * The first call to these accessors triggers the lazy lookup of the matching proxy in
     * AppServices.
     */
    fun getCoreHelper(): AnalyticsApi = coreHelperApi

    fun getCoreClient(): LoginApi = coreClient

    fun getNetworkApi(): NetworkApi = networkApi
}
