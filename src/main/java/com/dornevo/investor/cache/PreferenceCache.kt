/*
 * Stores login, portfolio, remote-config, token and prompt values in a PrefsStore, under fixed
 * keys or under keys built with String.format from a country code, email or portfolio id. Save
 * methods write plain entries, and callers use them directly. Each migrating getter also calls the
 * matching save method, so a moved entry ends up in the same form a fresh save writes. The two
 * secret-key getters create a random UUID on their first call and return the stored one
 * afterwards. The clear methods remove groups of keys: the session, one country's accounts, older
 * secured user data, or the whole store.
 */
package com.dornevo.investor.cache

import app.prefs.PrefsStore
import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.model.LoginInfo
import com.dornevo.investor.profile.AppConfig
import com.dornevo.investor.profile.AppStatus
import com.dornevo.investor.profile.AppVersion
import com.dornevo.investor.profile.UserProfile
import java.util.UUID

/**
 * Typed wrapper over PrefsStore. Most getters migrate on read. An entry stored with secured = true
 * is read, removed and written again through the matching save method under the plain key. After
 * that the hashed check fails, so later calls take the plain path.
 */
class PreferenceCache(private val storage: PrefsStore) {

    /**
     * The key is login_info_<countryCode>, and getLoginInfo builds the same string, so the two
     * formats must change together.
     */
    fun saveLoginInfo(countryCode: String, loginInfo: LoginInfo) {
        storage.put(
                key = String.format("login_info_%s", countryCode),
                value = loginInfo
        )
    }

    /**
     * With %d a Long id such as 42 gives portfolio_count_42, which getPortfolioCount reads back
     * with a default of 0.
     */
    fun savePortfolioCount(portfolioId: Long, count: Int) {
        storage.putInt(
                key = String.format("portfolio_count_%d", portfolioId),
                code = count
        )
    }

    fun savePortfolioFilter(portfolioId: Long, portfolioFilter: LoanFilter) {
        storage.put(
                key = String.format("portfolio_filter_%d", portfolioId),
                value = portfolioFilter
        )
    }

    fun saveAccount(countryCode: String, email: String, sa: UserProfile) {
        // %1s and %2s are minimum field widths, not argument positions; the arguments are used in
        // order, and a one-letter email such as "a" is padded to " a". getAccount must keep this
        // exact format to find the entry again.
        val key = String.format("sa_%1s_%2s", countryCode, email)
        storage.put(key, sa)
    }

    /**
     * Both paths default to true when nothing is stored. After the migration the value lives under
     * the plain key that hideAppRating writes, so hiding the prompt later also covers migrated
     * values.
     */
    fun shouldShowAppRating(): Boolean {
        var shouldShow: Boolean
        val isDeprecated = storage.contains(key = "show_app_rating_v2", secured = true)
        if (isDeprecated) {
            shouldShow = storage.load("show_app_rating_v2", defaultValue = true, secured = true)
            storage.remove("show_app_rating_v2", secured = true)
            storage.putBoolean("show_app_rating_v2", shouldShow)
        } else {
            shouldShow = storage.load("show_app_rating_v2", defaultValue = true)
        }

        return shouldShow
    }

    /**
     * There is no migration here; the result is true until hideExclusiveLoan stores false.
     */
    fun shouldShowExclusiveLoan(): Boolean =
            storage.load(key = "show_exclusive_loan", defaultValue = true)

    /**
     * The token is stored exactly as given. clearRefreshToken and clearSession remove it, but the
     * secret-key alias stays.
     */
    fun saveRefreshToken(encryptedToken: String) {
        storage.putString(key = "refresh_token", value = encryptedToken)
    }

    /**
     * A secured entry that loads as null is removed and not written back, so this call returns
     * null and later calls read the plain key.
     */
    fun getCountryId(): String? {
        var countryId: String? = null

        val isDeprecated = storage.contains(key = "country_id", secured = true)

        if (isDeprecated) {
            countryId = storage.load(key = "country_id", defaultValue = null, secured = true)

            storage.remove(key = "country_id", secured = true)

            if (countryId != null) {
                saveCountryId(countryCode = countryId)
            }
        } else {
            countryId = storage.load(key = "country_id", defaultValue = null)
        }

        return countryId
    }

    /**
     * This getter reads only the plain key; it has no secured path.
     */
    fun getRefreshToken(): String? =
            storage.load(key = "refresh_token", defaultValue = null)

    /**
     * The type is passed as a class, so the store rebuilds an AppStatus from what saveFbAppStatus
     * wrote. A null result drops the secured entry without writing a replacement.
     */
    fun getFbAppStatus(): AppStatus? {
        var appStatus: AppStatus? = null
        val isDeprecated = storage.contains(key = "fb_app_status_v2", secured = true)

        if (isDeprecated) {
            appStatus = storage.load("fb_app_status_v2",
                    AppStatus::class.java, sercured = true)

            storage.remove(key = "fb_app_status_v2", secured = true)
            if (appStatus != null) {
                saveFbAppStatus(appStatus = appStatus)
            }

        } else {
            appStatus = storage.load("fb_app_status_v2", AppStatus::class.java)
        }

        return appStatus
    }

    /**
     * This getter follows the same steps as getFbAppStatus, using the fb_config_v2 key and
     * saveFbConfig.
     */
    fun getFbConfig(): AppConfig? {
        var appConfig: AppConfig? = null
        val isDeprecated = storage.contains(key = "fb_config_v2", secured = true)

        if (isDeprecated) {
            appConfig = storage.load("fb_config_v2",
                    AppConfig::class.java, sercured = true)

            storage.remove(key = "fb_config_v2", secured = true)
            if (appConfig != null) {
                saveFbConfig(config = appConfig)
            }
        } else {
            appConfig = storage.load("fb_config_v2", AppConfig::class.java)
        }

        return appConfig
    }

    /**
     * This getter follows the same steps as getFbAppStatus, using the fb_version_v2 key and
     * saveFbVersion.
     */
    fun getFbVersion(): AppVersion? {
        var appVersion: AppVersion? = null
        val isDeprecated = storage.contains(key = "fb_version_v2", secured = true)

        if (isDeprecated) {
            appVersion = storage.load("fb_version_v2", AppVersion::class.java,
                    sercured = true)
            storage.remove(key = "fb_version_v2", secured = true)

            if (appVersion != null) {
                saveFbVersion(version = appVersion)
            }
        } else {
            appVersion = storage.load("fb_version_v2", AppVersion::class.java)
        }

        return appVersion
    }

    /**
     * A migrated token goes through saveFcmToken, so it ends up as a plain string entry, the same
     * as a fresh save.
     */
    fun getFcmToken(): String? {
        var token: String? = null

        val isDeprecated = storage.contains(key = "fcm_token", secured = true)
        if (isDeprecated) {
            token = storage.load("fcm_token", defaultValue = null, secured = true)
            storage.remove(key = "fcm_token", secured = true)

            if (token != null) {
                saveFcmToken(token = token)
            }
        } else {
            token = storage.load("fcm_token", defaultValue = null)
        }

        return token
    }

    fun getInvestmentLoans(portfolioId: Long): String? {
        var investmentLoans: String? = null
        // For portfolio 7 the key is investment_loans_7, matching what saveInvestmentLoans builds.
        val key = String.format("investment_loans_%d", portfolioId)
        val isDeprecated = storage.contains(key = key, secured = true)

        if (isDeprecated) {
            investmentLoans = storage.load(key, defaultValue = null, secured = true)

            storage.remove(key = key, secured = true)

            if (investmentLoans != null) {
                saveInvestmentLoans(portfolioId, investmentLoans = investmentLoans)
            }
        } else {
            investmentLoans = storage.load(key, defaultValue = null)
        }

        return investmentLoans
    }

    fun getLoanExposureValues(countryCode: String): String? {
        var loanExposureValues: String? = null

        val key = String.format("loan_exposure_values_%s", countryCode)
        val isDeprecated = storage.contains(key = key, secured = true)

        if (isDeprecated) {
            loanExposureValues = storage.load(key, defaultValue = null, secured = true)

            storage.remove(key = key, secured = true)

            if (loanExposureValues != null) {
                // saveLoanExposureValues takes the value first and the country second, the reverse
                // of this method's own parameters.
                saveLoanExposureValues(loanExposureValues, countryCode)
            }
        } else {
            loanExposureValues = storage.load(key, defaultValue = null)
        }

        return loanExposureValues
    }

    fun getLoginInfo(countryCode: String): LoginInfo? {
        var loginInfo: LoginInfo? = null
        val key = String.format("login_info_%s", countryCode)
        val isDeprecated = storage.contains(key = key, secured = true)

        if (isDeprecated) {
            // The secured entry is read as a LoginInfo object and written back through
            // saveLoginInfo, which uses put rather than putString.
            loginInfo = storage.load(tag = key,
                    item = LoginInfo::class.java, sercured = true)
            storage.remove(key = key, secured = true)
            if (loginInfo != null) {
                saveLoginInfo(countryCode, loginInfo = loginInfo)
            }
        } else {
            val key = String.format("login_info_%s", countryCode)
            loginInfo = storage.load(tag = key,
                    item = LoginInfo::class.java)
        }

        return loginInfo
    }

    fun getPasswordSecretKey(countryCode: String): String? {
        var secretKey: String?
        var key = String.format("password_secret_key_alias_%s", countryCode)

        // On the first call no entry exists, so a new UUID is created and stored; every later call
        // returns that same string. After clearStore the next call creates a different one.
        val isExisted = storage.contains(key)

        if (isExisted) {
            secretKey = storage.load(key, null)
        } else {
            secretKey = UUID.randomUUID().toString()

            storage.putString(key, secretKey)
        }

        return secretKey
    }

    fun getPortfolioCount(portfolioId: Long): Int {
        var portfolioCount = 0

        val key = String.format("portfolio_count_%d", portfolioId)
        val isDeprecated = storage.contains(key = key, secured = true)

        // An Int cannot be null, so the migrated count is always written back, even when it is 0.
        if (isDeprecated) {
            portfolioCount = storage.load(key = key, defaultValue = 0, secured = true)

            storage.remove(key = key, secured = true)

            // savePortfolioCount builds the same portfolio_count_%d key, so the plain entry
            // replaces the secured one under the name the else branch reads.
            savePortfolioCount(portfolioId = portfolioId, count = portfolioCount)
        } else {
            val key = String.format("portfolio_count_%d", portfolioId)
            portfolioCount = storage.load(key = key, defaultValue = 0)
        }

        return portfolioCount
    }

    fun getPortfolioFilter(portfolioId: Long): LoanFilter? {
        var portfolioFilter: LoanFilter? = null

        val key = String.format("portfolio_filter_%d", portfolioId)
        val isDeprecated = storage.contains(key = key, secured = true)

        if (isDeprecated) {
            // A null filter drops the secured entry without saving anything, and the caller gets
            // null.
            portfolioFilter = storage.load(tag = key, item = LoanFilter::class.java,
                    sercured = true)

            storage.remove(key = key, secured = true)

            if (portfolioFilter != null) {
                savePortfolioFilter(portfolioId, portfolioFilter = portfolioFilter)
            }
        } else {
            portfolioFilter = storage.load(tag = key, item = LoanFilter::class.java)
        }

        return portfolioFilter
    }

    /**
     * This works like getPasswordSecretKey, but uses one fixed alias shared by every country.
     */
    fun getRefreshTokenSecretKey(): String? {
        val secretKey: String?

        val isExisted = storage.contains("refresh_token_secret_key_alias")

        if (isExisted) {
            secretKey = storage.load("refresh_token_secret_key_alias", null)
        } else {
            secretKey = UUID.randomUUID().toString()

            storage.putString("refresh_token_secret_key_alias", secretKey)
        }

        return secretKey
    }

    fun getAccount(countryCode: String, email: String): UserProfile? {
        val key = String.format("sa_%1s_%2s", countryCode, email)
        // This getter has no secured path: it reads only the entry that saveAccount wrote under
        // the same padded key.
        return storage.load(tag = key, item = UserProfile::class.java)
    }

    /**
     * Every removal here uses secured = true, so the plain entries this class writes are left in
     * place.
     */
    fun clearUserData(portfolioId: Long, countryCode: String) {
        storage.remove(key = "device_value_2", secured = true)
        storage.remove(key = String.format("user_email_%s", countryCode), secured = true)
        storage.remove(key = String.format("user_json_%s", countryCode),
                secured = true)

        // For a Long portfolioId, %s and %d both give the decimal digits. For example, 42 gives
        // user_balance_42, and the next call below gives loan_statistics_42.
        storage.remove(key = String.format("user_balance_%s", portfolioId), secured = true)
        // These three keys lack the _v2 suffix, so the entries that saveFbAppStatus, saveFbConfig
        // and saveFbVersion write are not touched.
        storage.remove(key = "fb_app_status", secured = true)
        storage.remove(key = "fb_config", secured = true)
        storage.remove(key = "fb_version", secured = true)
        storage.remove(key = String.format("loan_statistics_%d", portfolioId),
                secured = true)
        storage.remove(key = String.format("user_tier_%d", portfolioId), secured = true)
        storage.remove(key = String.format("account_summary_%d", portfolioId), secured = true)
        storage.remove(key = String.format("portfolio_overview_%d", portfolioId), secured = true)
        storage.remove(key = String.format("portfolio_list_%d", portfolioId), secured = true)
    }

    fun clearRefreshToken() {
        // Only the token is removed; refresh_token_secret_key_alias keeps its UUID.
        storage.remove(key = "refresh_token")
    }

    fun clearAccounts(countryCode: String) {
        // The prefix has no separator after the code, so a call with "D" also removes keys that
        // begin sa_DE. An empty code removes every key that starts with sa_.
        storage.getAllKeys()
                .filter { it.startsWith("sa_$countryCode") }
                .forEach { storage.remove(key = it) }
    }

    fun hideAppRating() {
        // This writes to the same key that shouldShowAppRating reads, so the prompt stays hidden
        // from then on.
        storage.putBoolean(key = "show_app_rating_v2", retry = false)
    }

    fun saveCountryId(countryCode: String) {
        // getCountryId also calls this method during migration, so both paths end with a plain
        // country_id entry.
        storage.putString(key = "country_id", value = countryCode)
    }

    fun hideExclusiveLoan() {
        storage.putBoolean("show_exclusive_loan", false)
    }

    fun saveFbAppStatus(appStatus: AppStatus) {
        // The key carries the _v2 suffix, which getFbAppStatus reads and clearUserData does not
        // remove.
        storage.put(key = "fb_app_status_v2", value = appStatus)
    }

    fun saveFbConfig(config: AppConfig) {
        storage.put(key = "fb_config_v2", value = config)
    }

    fun saveFbVersion(version: AppVersion) {
        storage.put(key = "fb_version_v2", value = version)
    }

    fun saveFcmToken(token: String) {
        // Only this plain form is read once getFcmToken has migrated any secured entry.
        storage.putString(key = "fcm_token", value = token)
    }

    fun saveInvestmentLoans(portfolioId: Long, investmentLoans: String) {
        val key = String.format("investment_loans_%d", portfolioId)
        // Portfolio 7 stores under investment_loans_7, the same key that getInvestmentLoans
        // checks.
        storage.putString(key, investmentLoans)
    }

    fun saveLoanExposureValues(loanExposure: String, countryCode: String) {
        val key = String.format("loan_exposure_values_%s", countryCode)
        // The key depends only on countryCode, so each save replaces the previous value for that
        // country.
        storage.putString(key, loanExposure)
    }

    /**
     * Records the user who started the session and the country they logged in to. Both stay until
     * clearSession or clearStore.
     */
    fun saveLoginCountry(userId: Long, countryCode: String) {
        // The id is stored as its decimal text; for example, 1001 is stored as "1001", and
        // getAccountNumber returns that String.
        storage.putString(key = "account_number", value = userId.toString())
        storage.putString(key = "login_country", value = countryCode)
    }

    /**
     * The id saved by saveLoginCountry, or null when no session was recorded.
     */
    fun getAccountNumber(): String? =
            if (storage.contains("account_number")) storage.load("account_number", null) else null

    /**
     * The country of the recorded login, or defaultCode when no session was recorded.
     */
    fun getCountryCode(defaultCode: String): String? =
            storage.load(key = "login_country", defaultValue = defaultCode)

    /**
     * Forgets the session: the recorded login and the refresh token. Saved login info, accounts
     * and settings stay.
     */
    fun clearSession() {
        storage.remove(key = "account_number")
        storage.remove(key = "login_country")
        // refresh_token_secret_key_alias and password_secret_key_alias_* are not removed, so the
        // secret-key getters keep returning their existing UUIDs.
        storage.remove(key = "refresh_token")
    }

    /**
     * Removes every stored entry, plain and hashed alike.
     */
    fun clearStore() {
        // This also deletes both secret-key aliases, so the next getPasswordSecretKey or
        // getRefreshTokenSecretKey call creates a fresh UUID.
        storage.getAllKeys().forEach { storage.remove(key = it) }
    }
}
