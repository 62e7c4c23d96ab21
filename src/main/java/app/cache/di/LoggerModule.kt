/*
 * Provider methods: a DummyLogger, and a LogDispatcher built around a given DummyLogger.
 */
package app.cache.di

import app.logger.dispatch.LogDispatcher
import app.logger.dummy.DummyLogger

class LoggerModule {

    fun createDummyLogger() = DummyLogger()

    fun createDispatcher(dummyLogger: DummyLogger) = LogDispatcher(dummyLogger)
}
