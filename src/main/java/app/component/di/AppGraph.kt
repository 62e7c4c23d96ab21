/*
 * Declares the injector that AppComponent builds in its init. Its builder collects a context,
 * Gson, environment, analytics environment and ServiceModule, and the built graph injects the
 * fields of an AppComponent.
 */
package app.component.di

import android.content.Context
import app.analytics.model.AnalyticsEnvironment
import app.component.AppComponent
import app.environment.Environment2
import com.google.gson.Gson

interface AppGraph {
    fun inject(component: AppComponent)
    interface Builder {
        fun setContext(context: Context): Builder
        fun setGson(gson: Gson): Builder
        fun setEnvironment(environment: Environment2): Builder
        fun setAnalyticsEnvironment(analyticsEnvironment: AnalyticsEnvironment): Builder
        fun setModule(serviceModule: ServiceModule): Builder
        fun build(): AppGraph
    }
}
