/*
 * Provider methods that wire the network stack. A NetworkConfig seeded from the environment feeds
 * the interceptor, AuthService and NetworkManager. ApiInterceptor is a parameter of both
 * provideOkHttpClient and provideNetworkManager. AuthService backs the LoginClient returned as
 * LoginApi.
 */
package app.network.di

import app.environment.Environment2 as Environment
import app.network.LoginApi
import app.network.LoginClient
import app.network.client.ApiInterceptor
import app.network.client.NetworkConfig
import com.dornevo.network.manager.AuthService
import com.dornevo.network.manager.NetworkManager
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal class NetworkModule {
    fun provideApiInterceptor(
        networkConfig: NetworkConfig,
        environment: Environment
    ): ApiInterceptor = ApiInterceptor(networkConfig, environment)

    fun provideLoginManager(
        networkManager: NetworkManager,
        networkConfig: NetworkConfig
    ): AuthService = AuthService(networkManager, networkConfig)

    fun provideLoginApi(
        loginManager: AuthService
    ): LoginApi = LoginClient(loginManager)

    /**
     * Copies only language and clientId; apiKey stays an empty string, and username and
     * accessToken stay null.
     */
    fun provideNetworkConfig(
        environment: Environment
    ): NetworkConfig = NetworkConfig().apply {
        language = environment.language
        clientId = environment.clientId
    }

    fun provideNetworkManager(
        gson: Gson,
        networkConfig: NetworkConfig,
        okHttpClient: OkHttpClient,
        fsInterceptor: ApiInterceptor
    ): NetworkManager = NetworkManager(gson, networkConfig, okHttpClient, fsInterceptor)

    /**
     * Application interceptors run in the order they are added, so the logging interceptor sees
     * the headers ApiInterceptor has already added; read and connect timeouts are 120 seconds
     * each.
     */
    fun provideOkHttpClient(
        fsInterceptor: ApiInterceptor,
        environment: Environment
    ): OkHttpClient = OkHttpClient.Builder()
        .readTimeout(120, TimeUnit.SECONDS)
        .connectTimeout(120, TimeUnit.SECONDS)
        .addInterceptor(fsInterceptor)
        .addInterceptor(HttpLoggingInterceptor().apply {
            // Bodies are logged only in debug builds; otherwise the logging interceptor logs
            // nothing.
            level = if (environment.debug) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        })
        .build()
}
