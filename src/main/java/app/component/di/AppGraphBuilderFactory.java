/*
 * Implements AppGraph without generated code. The nested Builder gathers five required inputs, and
 * the private constructor wraps one ServiceModule factory call per service in a DoubleCheck
 * provider, so nothing is created until the first get(). inject copies the four services into an
 * AppComponent's fields. Because the providers cache their results, every component injected from
 * one graph instance receives the same four objects. The analytics provider calls the storage
 * provider itself, so storage is always built before analytics, whichever one inject or another
 * caller asks for first.
 */
package app.component.di;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.analytics.model.AnalyticsEnvironment;
import app.cache.AppLogger;
import app.component.AppComponent;
import app.environment.Environment2;
import app.network.NetworkProxy;
import app.prefs.PrefsStoreImpl;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppGraph built by hand, like NetworkComponentImpl: one storage, network, analytics and logger
 * per graph, analytics built over the graph's storage.
 */
public final class AppGraphBuilderFactory implements AppGraph {
    /**
     * DoubleCheck runs createStorageProxy at most once per graph, even across threads, whichever
     * of inject or the analytics provider asks first.
     */
    private final Provider<PrefsStoreImpl> storageProvider;

    private final Provider<NetworkProxy> networkProvider;

    private final Provider<AnalyticsTracker> analyticsProvider;

    private final Provider<AppLogger> loggerProvider;

    private AppGraphBuilderFactory(ServiceModule module, Context context, Gson gson, Environment2 environment,
                                   AnalyticsEnvironment analyticsEnvironment) {
        this.storageProvider = DoubleCheck.provider(() -> module.createStorageProxy(context, gson, environment));
        this.networkProvider = DoubleCheck.provider(() -> module.createNetworkProxy(context, gson, environment));
        // Reads storageProvider, which is assigned just above. A first analytics get() therefore
        // also builds the storage when inject has not yet done so.
        this.analyticsProvider = DoubleCheck.provider(
                () -> module.createAnalyticsProxy(storageProvider.get(), analyticsEnvironment));
        this.loggerProvider = DoubleCheck.provider(() -> module.createLogger(context));
    }

    /**
     * Callers set every input on the returned Builder and then call build(); nothing else can
     * reach the private constructor.
     */
    public static AppGraph.Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(AppComponent component) {
        // Storage is fetched before analytics, so the analytics object built two steps later wraps
        // this same storage instance.
        component.storageProxy = storageProvider.get();
        component.networkProxy = networkProvider.get();
        component.analyticsProxy = analyticsProvider.get();
        component.logger = loggerProvider.get();
    }

    /**
     * Setters can be called in any order and repeated to replace a value. Each throws
     * NullPointerException at once on null, so a null never reaches build().
     */
    private static final class Builder implements AppGraph.Builder {
        private Context context;

        private Gson gson;

        private Environment2 environment;

        private AnalyticsEnvironment analyticsEnvironment;

        private ServiceModule module;

        @Override
        public AppGraph.Builder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public AppGraph.Builder setGson(Gson gson) {
            this.gson = Preconditions.checkNotNull(gson);
            return this;
        }

        @Override
        public AppGraph.Builder setEnvironment(Environment2 environment) {
            this.environment = Preconditions.checkNotNull(environment);
            return this;
        }

        @Override
        public AppGraph.Builder setAnalyticsEnvironment(AnalyticsEnvironment analyticsEnvironment) {
            this.analyticsEnvironment = Preconditions.checkNotNull(analyticsEnvironment);
            return this;
        }

        @Override
        public AppGraph.Builder setModule(ServiceModule serviceModule) {
            this.module = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        @Override
        public AppGraph build() {
            // The checks run in this order, and the first unset input throws IllegalStateException
            // naming its class before any service exists.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(gson, Gson.class);
            Preconditions.checkBuilderRequirement(environment, Environment2.class);
            Preconditions.checkBuilderRequirement(analyticsEnvironment, AnalyticsEnvironment.class);
            Preconditions.checkBuilderRequirement(module, ServiceModule.class);
            // No service is created here; the DoubleCheck providers defer every ServiceModule call
            // until the first inject or get.
            return new AppGraphBuilderFactory(module, context, gson, environment, analyticsEnvironment);
        }
    }
}
