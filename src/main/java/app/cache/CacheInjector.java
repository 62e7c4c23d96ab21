/*
 * Writes a supplied LogDispatcher into an AppLogger's dispatcher field, replacing any earlier
 * value.
 */
package app.cache;

import app.logger.dispatch.LogDispatcher;

public final class CacheInjector {
    public static void injectCache(AppLogger appLogger, LogDispatcher logDispatcher) {
        appLogger.dispatcher = logDispatcher;
    }
}
