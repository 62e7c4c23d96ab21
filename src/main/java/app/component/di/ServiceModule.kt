/*
 * Provider methods for AppComponent's injected services, each delegating to the matching class's
 * Factory.create.
 */
package app.component.di

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.model.AnalyticsEnvironment
import app.cache.AppLogger
import app.environment.Environment2
import app.network.NetworkProxy
import app.prefs.PrefsStoreImpl
import com.google.gson.Gson

class ServiceModule {
    fun createStorageProxy(context: Context, gson: Gson, environment: Environment2) = PrefsStoreImpl.create(context, gson, environment)

    fun createNetworkProxy(context: Context, gson: Gson, environment: Environment2) = NetworkProxy.create(context, gson, environment)

    /**
     * This takes the concrete PrefsStoreImpl, which is the type that createStorageProxy returns,
     * rather than the PrefsStore interface.
     */
    fun createAnalyticsProxy(storageProxy: PrefsStoreImpl, analyticsEnvironment: AnalyticsEnvironment)
            = AnalyticsTracker.create(storageProxy, analyticsEnvironment)

    /**
     * Each call constructs a new AppLogger, and that logger builds its own logger graph during
     * construction.
     */
    fun createLogger(context: Context) = AppLogger.create(context)
}
