/*
 * Loads the app's startup state from Firestore (sign-in, app status, version and config) as one Rx
 * Single of FlowResult, and stores each fetched piece in the preference cache. getFlowResult
 * answers at once from that cache when it holds a usable status, version and config, and starts a
 * background refresh whose outcome is posted as a FirebaseNoticeEvent. Otherwise it hands back the
 * live chain, which the caller's subscription starts. In the chain, each stage runs only when the
 * previous result has continueFlow set, and each network call fails with TimeOutFirebaseError
 * after 300 seconds. The SessionStore overrides delegate to fsManager.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.cache.PreferenceCache
import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.profile.AppConfig
import com.dornevo.investor.profile.AppStatus
import com.dornevo.investor.profile.AppVersion
import com.dornevo.investor.profile.FlowResult
import com.dornevo.investor.profile.TamperCheckSuccess
import com.dornevo.investor.profile.ForceUpdateFlowResult
import com.dornevo.investor.profile.MaintenanceFlowResult
import com.dornevo.investor.profile.TamperCheckError
import com.dornevo.investor.profile.TimeOutFirebaseError
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.notice.event.FirebaseNoticeEvent
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class BaseRepository2 @Inject constructor(
    private val firebaseManager: FirestoreRepository,
    networkManager: NetworkProxy,
) : InvestorManager(firebaseManager.fsManager, networkManager), SessionStore {

    /**
     * Lazy, so fsManager.prefs is first read on use; the chain's saves and getFlowResult's reads
     * all go through this one cache.
     */
    private val appConfig: PreferenceCache by lazy { firebaseManager.fsManager.prefs }

    /**
     * Runs the Firebase checks in the background and posts the outcome as a notice event.
     * */
    private fun subscribeSignInResults() {
        // Any error, timeouts included, is posted as a TamperCheckError with continueFlow true, so
        // a failed refresh is reported to listeners instead of being thrown.
        buildSignInChain().subscribeBy(
            onError = {
                val error = TamperCheckError(
                    throwable = it,
                    continueFlow = true
                )
                fsManager.getNoticeManager().post(FirebaseNoticeEvent(error))
            },
            onSuccess = { fsManager.getNoticeManager().post(FirebaseNoticeEvent(it)) }
        )
    }

    /**
     * Signs in, then checks app status, version and config; each step runs only if the previous one lets the flow continue.
     * */
    private fun buildSignInChain(): Single<FlowResult> =
        firebaseManager.observeAuthState()
            .timeout(
                300L,
                TimeUnit.SECONDS,
                ConnectionTimeoutSource,
            )
            .flatMap { baseFirebaseResult ->
                if (baseFirebaseResult.continueFlow) {
                    // Runs only after a sign-in result that allows it; otherwise the else branch
                    // passes the earlier result on unchanged, and every later stage does the same,
                    // so the first blocking result reaches the subscriber.
                    firebaseManager.observeAppStatus()
                        .subscribeOn(Schedulers.io())
                        .timeout(
                            300L,
                            TimeUnit.SECONDS,
                            ConfigTimeoutSource
                        )
                        .flatMap { baseConfig ->
                            appConfig.saveFbAppStatus(baseConfig)
                            // Used as an expression, this when must stay exhaustive, so a new
                            // CurrencyType needs a branch here; for example TYPE_MALAYSIA takes
                            // downtimeMessage.my, and if that is null the elvis falls back to
                            // baseConfig.message.
                            val message = when (fsManager.getCountryType()) {
                                CurrencyType.TYPE_SINGAPORE -> baseConfig.downtimeMessage.sg
                                CurrencyType.TYPE_INDONESIA -> baseConfig.downtimeMessage.id
                                CurrencyType.TYPE_MALAYSIA -> baseConfig.downtimeMessage.my
                            } ?: baseConfig.message
                            // continueFlow equals isActive, so an inactive status ends the chain
                            // with this MaintenanceFlowResult; the status was already cached above
                            // either way.
                            Single.just(
                                MaintenanceFlowResult(
                                    isActive = baseConfig.isActive,
                                    message = message,
                                    continueFlow = baseConfig.isActive
                                )
                            ).subscribeOn(Schedulers.io())
                        }
                } else Single.just(baseFirebaseResult)
                    .subscribeOn(Schedulers.io())
            }
            .flatMap { baseFirebaseResult ->
                if (baseFirebaseResult.continueFlow) {
                    // Same pattern as the status stage, with VersionTimeoutSource supplying the
                    // timeout error.
                    firebaseManager.observeVersionConfig()
                        .subscribeOn(Schedulers.io())
                        .timeout(
                            300L,
                            TimeUnit.SECONDS,
                            VersionTimeoutSource
                        )
                        .flatMap {
                            // Saved before the force-update check so that getFlowResult can find a
                            // cached version even when the flow stops here.
                            appConfig.saveFbVersion(it)
                            val forceUpdate = it.isForceUpdate(fsManager.getContext())
                            // forceUpdate true gives ForceUpdateFlowResult(true, false), which
                            // skips the config stage; false lets it run.
                            Single.just(
                                ForceUpdateFlowResult(
                                    forceUpdate = forceUpdate,
                                    continueFlow = !forceUpdate
                                )
                            ).subscribeOn(Schedulers.io())
                        }
                } else Single.just(baseFirebaseResult)
                    .subscribeOn(Schedulers.io())
            }
            .flatMap { baseFirebaseResult ->
                if (baseFirebaseResult.continueFlow) {
                    // Reached only when the status is active and no force update is required.
                    firebaseManager.observeConfig()
                        .subscribeOn(Schedulers.io())
                        .timeout(
                            300L,
                            TimeUnit.SECONDS,
                            AppConfigTimeoutSource,
                        )
                        .flatMap { baseConfig ->
                            if (baseConfig.baseUrl.isNotEmpty()) {
                                // An empty baseUrl is never cached, so getFlowResult cannot treat
                                // such a config as complete.
                                appConfig.saveFbConfig(baseConfig)
                            }
                            // continueFlow is always true here, whether or not the config was
                            // cached, and the tamper flag comes straight from the fetched config.
                            Single.just(
                                TamperCheckSuccess(
                                    isTamperModuleEnabled = baseConfig.tamperDetectionEnabled,
                                    continueFlow = true
                                )
                            ).subscribeOn(Schedulers.io())
                        }
                } else Single.just(baseFirebaseResult)
                    .subscribeOn(Schedulers.io())
            }

    /**
     * True for a null, empty or whitespace-only FCM token.
     */
    fun isTokenBlank(): Boolean {
        val token = fsManager.getFcmToken()
        return token.isNullOrBlank()
    }

    override fun getToken(): String? = fsManager.getFcmToken()

    override fun getSavedEmail(): String = fsManager.getLoginInfo().email

    /**
     * The parameter named token is stored through fsManager.saveToken.
     */
    override fun setUserId(token: String) {
        fsManager.saveToken(token)
    }

    override fun getFlowResult(): Single<FlowResult> {
        val fbAppStatus = appConfig.getFbAppStatus()
        val fbConfig = appConfig.getFbConfig()
        val fbVersion = appConfig.getFbVersion()
        // All four conditions must hold; for example, with status and version cached but an empty
        // baseUrl, the caller gets the live chain and waits on its network stages.
        return if (fbAppStatus != null && fbConfig != null && fbVersion != null && fbConfig.baseUrl.isNotEmpty()) {
            // Cached results are complete: use them now and refresh in the background
            fsManager.setAppConfig(fbConfig)
            // The refresh updates the cache and posts notice events, but it does not change the
            // value returned below.
            subscribeSignInResults()
            // The cached path reports tamperDetectionEnabled from the cached config. The cast widens the
            // type to match the other branch.
            Single.just(TamperCheckSuccess(isTamperModuleEnabled = fbConfig.tamperDetectionEnabled, continueFlow = true) as FlowResult)
        } else {
            // Not subscribed here: the caller's subscription runs it, and on this path no notice
            // event is posted.
            buildSignInChain()
        }
    }

    /**
     * Each timeout fallback errors immediately on subscribe with a new TimeOutFirebaseError, and
     * is typed to match the Single it replaces.
     */
    private object ConnectionTimeoutSource : SingleSource<FlowResult> {
        override fun subscribe(observer: SingleObserver<in FlowResult>) {
            observer.onError(TimeOutFirebaseError())
        }
    }

    private object ConfigTimeoutSource : SingleSource<AppStatus> {
        override fun subscribe(observer: SingleObserver<in AppStatus>) {
            observer.onError(TimeOutFirebaseError())
        }
    }

    private object VersionTimeoutSource : SingleSource<AppVersion> {
        override fun subscribe(observer: SingleObserver<in AppVersion>) {
            observer.onError(TimeOutFirebaseError())
        }
    }

    private object AppConfigTimeoutSource : SingleSource<AppConfig> {
        override fun subscribe(observer: SingleObserver<in AppConfig>) {
            observer.onError(TimeOutFirebaseError())
        }
    }

}
