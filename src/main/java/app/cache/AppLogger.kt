/*
 * Holds a LogDispatcher that is set by field injection. Each AppLogger builds its own component
 * from the given context and a new LoggerModule in its constructor, so the dispatcher is ready
 * once construction returns.
 */
package app.cache

import android.content.Context
import app.auth.AuthResult
import app.cache.di.CacheComponentImpl
import app.cache.di.LoggerModule
import app.logger.dispatch.LogDispatcher
import javax.inject.Inject

class AppLogger(context: Context) : AuthResult() {

    @Inject
    lateinit var dispatcher: LogDispatcher

    init {
        CacheComponentImpl
                .builder()
                .setContext(context)
                .setModule(LoggerModule())
                .build()
                .inject(this)
    }

    companion object Factory {
        fun create(context: Context) = AppLogger(context)
    }
}
