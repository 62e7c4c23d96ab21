/*
 * Application base that, on create, asks subclasses for the analytics environment, config and
 * Gson, then builds the app services from them. The config's feature flag is wired to
 * isAnalyticsEnabled as a lambda, so it is re-evaluated at each call rather than fixed at startup.
 */
package app.core

import android.app.Application
import app.analytics.model.AnalyticsEnvironment
import app.component.AppComponent
import app.component.AppServices
import app.environment.Environment2 as Environment
import com.google.gson.Gson

abstract class BaseApplication : Application() {

    protected lateinit var core: AppServices

    override fun onCreate() {
        super.onCreate()
        val analyticsEnvironment = createAnalyticsEnvironment()
        val environment = createAnalyticsConfig().apply {
            featureFlagProvider = { isAnalyticsEnabled() }
        }
        core = AppComponent.create(this, createGson(), environment, analyticsEnvironment)
    }

    protected abstract fun isAnalyticsEnabled(): Boolean

    protected abstract fun createAnalyticsEnvironment(): AnalyticsEnvironment
    protected abstract fun createAnalyticsConfig(): Environment
    protected abstract fun createGson(): Gson
}
