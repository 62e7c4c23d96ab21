/*
 * Produces a LogDispatcher by asking the LoggerModule to create one from a DummyLogger taken from
 * the supplied provider. get resolves that provider and calls the module on every call, with no
 * caching of its own. provideCache throws NullPointerException with the Dagger message if the
 * module returns null.
 */
package app.cache.di;

import app.logger.dispatch.LogDispatcher;
import app.logger.dummy.DummyLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheFactory implements Factory<LogDispatcher> {
    private final LoggerModule module;

    private final Provider<DummyLogger> storeProvider;

    public CacheFactory(LoggerModule module, Provider<DummyLogger> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static CacheFactory create(LoggerModule module, Provider<DummyLogger> storeProvider) {
        return new CacheFactory(module, storeProvider);
    }

    /**
     * Static, so a dispatcher can be built without a factory instance.
     */
    public static LogDispatcher provideCache(LoggerModule instance, DummyLogger dummyLogger) {
        return Preconditions.checkNotNull(instance.createDispatcher(dummyLogger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LogDispatcher get() {
        return provideCache(module, storeProvider.get());
    }
}
