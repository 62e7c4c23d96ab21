package com.dornevo.investor

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.analytics.model.AnalyticsEnvironment
import app.core.BaseApplication
import app.environment.Environment2 as Environment
import com.dornevo.dornevo.R
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.di.DaggerAppComponent
import com.dornevo.investor.util2.BuildEnvironment
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.gson.Gson
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * The application: builds the core (BaseApplication), then the investor graph over it, and hands
 * out the dagger.android injectors for activities, support fragments and the FCM service.
 */
class FSApplication : BaseApplication(), HasActivityInjector, HasSupportFragmentInjector, HasServiceInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var serviceInjector: DispatchingAndroidInjector<Service>

    @Inject
    lateinit var fsManager: AppSessionManager

    /** A deep link waiting for the encrypted config to be stored (EncryptedConfigLoader). */
    var deepLink: String = ""

    /** True once the graph is built and this application injected. */
    var isTracksUp: Boolean = false
        private set

    override fun onCreate() {
        super.onCreate()
        val encryptedPreferencesHelper = EncryptedPreferencesHelper(openPreferences(getString(R.string.prefs_file)))
        DaggerAppComponent.builder()
            .setApplication(this)
            .setEncryptedPreferencesHelper(encryptedPreferencesHelper)
            .setGson(createGson())
            .setIfsmkCore(core)
            .build()
            .inject(this)
        isTracksUp = true
    }

    /**
     * EncryptedSharedPreferences needs the AndroidKeyStore; where there is none, the file is kept
     * as plain preferences, as KeystoreCrypto and EncryptedPreferenceStore do.
     */
    private fun openPreferences(name: String): SharedPreferences = try {
        val masterKey = MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        EncryptedSharedPreferences.create(
            this, name, masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun isInjectionReady(): Boolean = isTracksUp

    fun isSessionReady(): Boolean = isTracksUp

    fun getSettings(): AppSessionManager = fsManager

    /**
     * The CleverTap token stored for the given account id (configureCleverTap's keys), or "" when
     * no stored account has that id.
     */
    fun getCleverTapToken(accountId: String): String {
        val prefs = EncryptedPreferencesHelper(openPreferences(getString(R.string.prefs_file)))
        val account = listOf("sg", "my", "id").flatMap { listOf("ctap_${it}_uat", "ctap_${it}_prod") }
            .firstOrNull { accountId.isNotEmpty() && prefs.getString("${it}_id") == accountId }
        return account?.let { prefs.getString("${it}_token") } ?: ""
    }

    fun getAccountToken(accountId: String): String = getCleverTapToken(accountId)

    override fun isAnalyticsEnabled(): Boolean = true

    /** Firebase, and Mixpanel when a project token is configured. */
    override fun createAnalyticsEnvironment(): AnalyticsEnvironment {
        val builder = AnalyticsEnvironment.EnvironmentBuilder().addFirebase(this)
        val mixpanelToken = getString(R.string.mixpanel_token)
        if (mixpanelToken.isNotBlank()) builder.addMixpanel(this, mixpanelToken, packageName)
        return builder.build()
    }

    override fun createAnalyticsConfig(): Environment {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return Environment(
            BuildEnvironment.isStaging,
            BuildEnvironment.isDebug,
            BuildEnvironment.language,
            packageInfo.versionName ?: "",
            packageInfo.versionCode.toString(),
            packageName,
            getString(R.string.client_id)
        )
    }

    override fun createGson(): Gson = Gson()

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun serviceInjector(): AndroidInjector<Service> = serviceInjector
}
