/*
 * Dependency-injection contract: a builder takes a context, environment, Gson and NetworkModule
 * before build, and the built component injects dependencies into a NetworkProxy.
 */
package app.network.di

import android.content.Context
import app.environment.Environment2 as Environment
import app.network.NetworkProxy
import com.google.gson.Gson

internal interface NetworkComponent {
    fun inject(networkProxy: NetworkProxy)

    interface NetworkComponentBuilder {
        fun setContext(context: Context): NetworkComponentBuilder
        fun setEnvironment(environment: Environment): NetworkComponentBuilder
        fun setGson(gson: Gson): NetworkComponentBuilder
        fun setNetworkModule(networkModule: NetworkModule): NetworkComponentBuilder
        fun build(): NetworkComponent
    }
}
