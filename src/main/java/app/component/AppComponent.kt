/*
 * Builds the app-wide set of services. Its private constructor builds an injection graph from the
 * given context, Gson, environment and analytics environment, together with a new ServiceModule.
 * That graph injects the network, storage, analytics and logger fields before the constructor
 * returns. Callers get an instance only through Factory.create, which returns it as AppServices.
 * loginProxy is read through the injected network proxy, and clear chains the three proxies' clear
 * calls.
 */
package app.component

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.model.AnalyticsEnvironment
import app.cache.AppLogger
import app.component.di.AppGraphBuilderFactory
import app.component.di.ServiceModule
import app.environment.Environment2
import app.network.LoginApi
import app.network.NetworkProxy
import app.prefs.PrefsStoreImpl
import com.google.gson.Gson
import io.reactivex.Completable
import javax.inject.Inject

class AppComponent private constructor(context: Context,
                                gson: Gson,
                                environment: Environment2,
                                analyticsEnvironment: AnalyticsEnvironment
) : AppServices {

    @Inject override lateinit var networkProxy: NetworkProxy
    @Inject override lateinit var storageProxy: PrefsStoreImpl
    @Inject override lateinit var analyticsProxy: AnalyticsTracker
    @Inject lateinit var logger: AppLogger

    /**
     * This is computed on each access, so it always reflects the networkProxy's current loginProxy
     * field rather than a copy taken at construction.
     */
    override val loginProxy: LoginApi get() = networkProxy.loginProxy

    /**
     * concatWith runs the clears one after another: storage starts only after network completes,
     * and analytics starts only after storage completes. If one step errors, the chain stops and
     * the later clears never run.
     */
    override fun clear() : Completable =
            networkProxy.clear()
                    .concatWith(storageProxy.clear())
                    .concatWith(analyticsProxy.clear())

    init {
        AppGraphBuilderFactory.builder()
                .setGson(gson)
                .setContext(context)
                .setEnvironment(environment)
                .setAnalyticsEnvironment(analyticsEnvironment)
                .setModule(ServiceModule())
                .build()
                .inject(this)
    }

    companion object Factory {
        fun create(context: Context,
                   gson: Gson,
                   environment: Environment2,
                   analyticsEnvironment: AnalyticsEnvironment
        ): AppServices = AppComponent(context, gson, environment, analyticsEnvironment)
    }
}
