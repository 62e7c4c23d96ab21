/*
 * Supplies a DummyLogger by calling the LoggerModule's createDummyLogger on every get, with no
 * caching of its own. A null result makes provideStore throw NullPointerException.
 * CacheComponentImpl wraps it in DoubleCheck so that one instance is shared.
 */
package app.cache.di;

import app.logger.dummy.DummyLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreFactory implements Factory<DummyLogger> {
    private final LoggerModule module;

    public StoreFactory(LoggerModule module) {
        this.module = module;
    }

    public static StoreFactory create(LoggerModule module) {
        return new StoreFactory(module);
    }

    public static DummyLogger provideStore(LoggerModule instance) {
        return Preconditions.checkNotNull(instance.createDummyLogger(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DummyLogger get() {
        return provideStore(module);
    }
}
