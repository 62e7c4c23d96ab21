/*
 * Builds a small Dagger-style graph that creates one DummyLogger and one LogDispatcher around it,
 * then puts that dispatcher into AppLogger instances. The Builder requires a Context and a
 * LoggerModule before build succeeds. initialize wraps StoreFactory and CacheFactory in
 * DoubleCheck providers. Nothing is created until the first inject call, and every later inject
 * call receives the same cached dispatcher through CacheInjector.
 */
package app.cache.di;

import android.content.Context;

import app.cache.AppLogger;
import app.cache.CacheInjector;
import app.logger.dispatch.LogDispatcher;
import app.logger.dummy.DummyLogger;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheComponentImpl implements LoggerGraph {
    private Provider<DummyLogger> storeProvider;

    private Provider<LogDispatcher> cacheProvider;

    private CacheComponentImpl(LoggerModule loggerModule, Context contextParam, LoggerModule moduleParam) {

        initialize(loggerModule, contextParam, moduleParam);

    }

    public static LoggerGraph.Builder builder() {
        return new Builder();
    }

    private void initialize(final LoggerModule loggerModule, final Context contextParam, final LoggerModule moduleParam) {
        this.storeProvider = DoubleCheck.provider(StoreFactory.create(loggerModule));
        // Takes the scoped store provider, so the dispatcher is built around the single
        // DummyLogger this component holds.
        this.cacheProvider = DoubleCheck.provider(CacheFactory.create(loggerModule, storeProvider));
    }

    private AppLogger injectCache(AppLogger instance) {
        CacheInjector.injectCache(instance, cacheProvider.get());
        return instance;
    }

    @Override
    public void inject(AppLogger appLogger) {
        injectCache(appLogger);
    }

    private static final class Builder implements LoggerGraph.Builder {
        private Context context;

        private LoggerModule module;

        @Override
        public LoggerGraph.Builder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public LoggerGraph.Builder setModule(LoggerModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public LoggerGraph build() {
            // Throws IllegalStateException if setContext or setModule was never called.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(module, LoggerModule.class);

            return new CacheComponentImpl(module, context, module);
        }

    }
}
