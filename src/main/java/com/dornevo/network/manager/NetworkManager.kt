/*
 * Builds Retrofit services over one shared OkHttpClient and NetworkConfig, and refreshes the
 * access token for Rx requests that fail with 401. A request wrapped by guardAgainstRefresh either
 * waits in pendingRequests or goes to dispatchRequest, which runs it on the io scheduler and maps
 * its errors to NetworkError. A 401 sets the refreshing flag, queues the request and calls
 * refreshToken. On success refreshToken stores the new tokens and replays the queued requests; on
 * failure it fails each of them with TYPE_NETWORK_TOKEN. createService must be called with
 * initServices = true before downloadFile, getApiService or any refresh, because those read the
 * lateinit services.
 */
package com.dornevo.network.manager

import app.network.client.ApiInterceptor
import app.network.client.ErrorResponse
import app.network.client.NetworkConfig
import app.network.error.NetworkError
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is internal, so only code in the same module can create a manager.
 */
class NetworkManager internal constructor(
        private val gson: Gson,
        private val networkConfig: NetworkConfig,
        private val okHttpClient: OkHttpClient,
        private val fsInterceptor: ApiInterceptor
) {

    /**
     * Both services are set only by createService(initServices = true); reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var iApiService: IApiService
    private lateinit var iDownloadService: IDownloadService

    /**
     * Supplies the refresh token and country code for refreshToken; if it is null, a refresh fails
     * every queued request at once.
     */
    var tokenFetch: TokenFetch? = null

    /**
     * True from the 401 that starts a refresh until refreshToken ends; compareAndSet in
     * dispatchRequest lets only one refresh run at a time.
     */
    private var refreshing = AtomicBoolean(false)
    /**
     * Holds each request together with its emitter, so a replayed request delivers its result to
     * the subscriber that first asked for it; its monitor also guards the flag check in
     * guardAgainstRefresh.
     */
    private val pendingRequests: Queue<Pair<Single<*>, SingleEmitter<*>>> = LinkedBlockingQueue()

    /**
     * Nothing is cleared until the Completable is subscribed; apiKey is set to an empty string
     * rather than null.
     */
    fun clearSession(): Completable {
        return Completable.create {
            networkConfig.accessToken = null
            networkConfig.username = null
            networkConfig.apiKey = ""
            it.onComplete()
        }
    }

    /**
     * Every call overwrites the API key and builds a new Retrofit instance for the requested
     * interface, whether or not the shared services are rebuilt.
     */
    fun <T> createService(baseUrl: String, apiKey: String,
                          service: Class<T>, initServices: Boolean = false): T {

        networkConfig.apiKey = apiKey

        if (initServices) {
            iApiService = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(IApiService::class.java)

            // This service has no Gson converter, so its methods can only use Retrofit's built-in
            // body types.
            iDownloadService = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(IDownloadService::class.java)
        }

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(service)
    }

    /**
     * Each subscription runs the download on its own new thread.
     */
    fun downloadFile(url: String) =
            iDownloadService.download(url)
                    .subscribeOn(Schedulers.newThread())

    /**
     * Returns the access token, not networkConfig.apiKey; it is null after clearSession and while
     * a refresh is running.
     */
    fun getApiKey() = networkConfig.accessToken

    internal fun getApiService(): IApiService = iApiService

    /* Queues the request while tokens are being refreshed, otherwise dispatches it right away */
    fun <T> guardAgainstRefresh(single: Single<T>): Single<T> {
        // The check runs on each subscription, not when the Single is built, so resubscribing
        // checks the flag again.
        return Single.create<T> { emitter: SingleEmitter<T> ->
            synchronized(pendingRequests) {
                // A failed refresh empties the queue under this same lock, so a request added here
                // is either failed by that drain or never added.
                if (refreshing.get()) {
                    pendingRequests.add(Pair(single, emitter))
                } else {
                    dispatchRequest(single as Single<Any>, emitter as SingleEmitter<Any>)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun refreshToken() {
        // Reads tokenFetch once, so the whole refresh uses the same object even if tokenFetch is
        // reassigned meanwhile.
        val curToken = tokenFetch
        // With no refresh token to use, every queued request is failed with
        // TYPE_NETWORK_TOKEN.
        if (curToken == null || curToken.refreshToken == null) {
            // The flag is cleared before the drain, so requests that arrive afterwards are
            // dispatched directly instead of queued.
            refreshing.set(false)
            synchronized(pendingRequests) {
                while (pendingRequests.isNotEmpty()) {
                    val _curConsumer = pendingRequests.poll().second
                    _curConsumer.onError(NetworkError("TYPE_NETWORK_TOKEN"))
                }
            }
            return
        }
        // Which branch runs depends on the response's isSuccess flag, not only on the HTTP call
        // succeeding.
        getApiService()
                .refreshToken(refreshToken = curToken.refreshToken!!,
                        countryId = curToken.countryCode,
                        clientId = networkConfig.clientId)
                .subscribeBy(onSuccess = {
                    if (it.isSuccess) {
                        synchronized(pendingRequests) { refreshing.set(false) }
                        // Saves the new access token and replaces the refresh token in tokenFetch,
                        // so the next refresh sends the newer one.
                        networkConfig.accessToken = it.accessToken
                        curToken.refreshToken = it.refreshToken
                        // Each replay goes through dispatchRequest again, so a replay that gets
                        // another 401 starts a new refresh.
                        while (pendingRequests.isNotEmpty()) {
                            val consumer = pendingRequests.poll()
                            dispatchRequest(consumer.first as Single<Any>, consumer.second as SingleEmitter<Any>)
                        }
                    } else {
                        refreshing.set(false)
                        synchronized(pendingRequests) {
                            while (pendingRequests.isNotEmpty()) {
                                val _curConsumer = pendingRequests.poll().second
                                // Unlike the no-token case, these errors carry the interceptor's
                                // drained log.
                                _curConsumer.onError(NetworkError("TYPE_NETWORK_TOKEN").apply {
                                    reportDetail(fsInterceptor.drainLog())
                                })
                            }
                        }
                    }
                }, onError = {
                    refreshing.set(false)
                    synchronized(pendingRequests) {
                        while (pendingRequests.isNotEmpty()) {
                            val _curConsumer = pendingRequests.poll().second
                            _curConsumer.onError(NetworkError("TYPE_NETWORK_TOKEN").apply {
                                reportDetail(fsInterceptor.drainLog())
                            })
                        }
                    }
                })
    }

    /**
     * setDisposable ties the inner subscription to the outer emitter, so disposing the caller's
     * subscription cancels the request; successes pass through EmitterConsumer.
     */
    private fun <T : Any> dispatchRequest(single: Single<T>, emitter: SingleEmitter<T>) {
        emitter.setDisposable(single
                .subscribeOn(Schedulers.io())
                .subscribeBy(onSuccess = EmitterConsumer(emitter), onError = {
                    var refErr: NetworkError? = null
                    fun errorWithCause(type: String, throwable: Throwable): NetworkError {
                        return NetworkError(type, cause = throwable)
                    }
                    fun errorWithCode(
                            throwable: Throwable,
                            httpStatusCode: Int
                    ): NetworkError {
                        var errorDescriptionMsg: String? = null
                        // Only an HttpException has an error body; the body is read here as a
                        // string once.
                        val responseBody = (throwable as? HttpException)?.response()?.errorBody()
                        val stringFromErrorBody = responseBody?.string()
                        if (!stringFromErrorBody.isNullOrEmpty()) {
                            try {
                                val errResponse = gson.fromJson(stringFromErrorBody, ErrorResponse::class.java)
                                // Uses the message if present, otherwise the error description; if
                                // the body cannot be parsed, the raw body text becomes the
                                // description.
                                errorDescriptionMsg = errResponse.getMessage() ?: errResponse.getErrorDescription()

                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                errorDescriptionMsg = stringFromErrorBody
                            }
                        }
                        return NetworkError(
                                "TYPE_NETWORK_GENERAL", httpStatusCode, errorDescriptionMsg, throwable)
                    }
                    when (it) {
                        is IOException -> refErr = errorWithCause("TYPE_NETWORK_NO_NETWORK", it)
                        is HttpException -> when (it.code()) {
                            // A 401 sets no refErr, so the emitter stays open until refreshToken
                            // replays or fails the request.
                            401 -> {
                                if (!refreshing.compareAndSet(false, true)) {
                                    /* User tokens are being refreshed, enqueue this call*/
                                    pendingRequests.add(Pair(single as Single<Any>, emitter as SingleEmitter<Any>))
                                } else {
                                    // Only a 401 that arrives while no refresh is running starts
                                    // refreshToken. Later 401s just join the queue.
                                    // The old access token is dropped before the refresh request
                                    // is sent.
                                    networkConfig.accessToken = null
                                    // The request is queued before refreshToken is called, so a
                                    // refresh that fails at once because there is no token also
                                    // fails this request.
                                    pendingRequests.add(Pair(single as Single<Any>, emitter as SingleEmitter<Any>))
                                    refreshToken()
                                }
                            }
                            else -> refErr = errorWithCode(it, it.code())
                        }
                        else -> refErr = errorWithCause("TYPE_NETWORK_GENERAL", it)
                    }
                    refErr?.also {
                        // For example, an IOException ends here as TYPE_NETWORK_NO_NETWORK, and a
                        // 500 as TYPE_NETWORK_GENERAL with code 500.
                        it.reportDetail(fsInterceptor.drainLog())
                        emitter.onError(it)
                    }
                }))
    }

    /**
     * Adapts emitter.onSuccess into the function type that subscribeBy expects for onSuccess.
     */
    class EmitterConsumer<T : Any> internal constructor(private val emitter: SingleEmitter<T>) : (T) -> Unit {
        override fun invoke(t: T) {
            return this.onSuccess(t)
        }

        internal fun onSuccess(t: T) {
            return this.emitter.onSuccess(t)
        }
    }
    /**
     * refreshToken is a var because a successful refresh overwrites it with the token returned by
     * the server.
     */
    data class TokenFetch(
            val email: String,
            val countryCode: String,
            var refreshToken: String?
    )
}
