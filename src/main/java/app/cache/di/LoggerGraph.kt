/*
 * Declares the injector that AppLogger's init uses: a builder that takes a context and a
 * LoggerModule, then injects the logger.
 */
package app.cache.di

import android.content.Context
import app.cache.AppLogger

interface LoggerGraph {
    fun inject(logger: AppLogger)
    interface Builder {
        fun setContext(context: Context): Builder
        fun setModule(module: LoggerModule): Builder
        fun build(): LoggerGraph
    }
}
