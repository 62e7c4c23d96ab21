/*
 * Implements the analytics API by handing every call straight to an AnalyticsManager that a Dagger
 * component injects while the tracker is being constructed. The constructor is private, so
 * instances come only from the companion factory. It also extends AuthResult, overriding clear so
 * that tearing down the session also tears down the analytics providers.
 */
package app.analytics

import android.os.Bundle
import app.analytics.di.AnalyticsModule
import app.analytics.di.DaggerAnalyticsComponent
import app.analytics.dispatch.AnalyticsManager
import app.analytics.model.AnalyticsEnvironment
import app.analytics.model.UserProperties
import app.auth.AuthResult
import app.prefs.PrefsStore
import io.reactivex.Completable
import javax.inject.Inject

class AnalyticsTracker private constructor(
    iStorageProxy: PrefsStore,
    analyticsEnvironment: AnalyticsEnvironment
) : AuthResult(), AnalyticsApi {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Runs inside the constructor, so analyticsManager is always set before any method can be
     * called on the tracker.
     */
    init {
        DaggerAnalyticsComponent.builder()
            .setEnvironment(analyticsEnvironment)
            .setModule(AnalyticsModule())
            .setStorage(iStorageProxy)
            .build()
            .inject(this)
    }

    override fun setUserProperties(userProperties: UserProperties) {
        analyticsManager.setUserProperties(userProperties)
    }

    override fun logEvent(iAnalyticsEvent: AnalyticsEvent, bundle: Bundle?) {
        analyticsManager.logEvent(iAnalyticsEvent, bundle)
    }

    /**
     * Destroy runs only once the Completable is subscribed; an exception thrown by destroy reaches
     * the subscriber as an error instead of completion.
     */
    override fun clear(): Completable = Completable.create {
        analyticsManager.destroy()
        it.onComplete()
    }

    companion object AnalyticsFactory {
        fun create(
            iStorageProxy: PrefsStore,
            analyticsEnvironment: AnalyticsEnvironment
        ): AnalyticsTracker =
            AnalyticsTracker(iStorageProxy, analyticsEnvironment)
    }
}
