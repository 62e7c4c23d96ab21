package com.dornevo.investor.network

import app.auth.error.AuthException
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.network.model.FSNetworkError
import com.dornevo.investor.network.model.HtmlNetworkError
import com.dornevo.investor.network.model.NoNetworkError
import com.dornevo.investor.network.model.TokenNetworkError
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkProxy @Inject constructor(
    private val fsManager: AppSessionManager
) {
    /**
     * Routes the call through the session manager's network proxy on the io scheduler. It turns
     * AuthException failures into the app's network error types; other errors pass through as they are.
     */
    fun <T : Any> translate(single: Single<T>): Single<T> = Single.create { it ->
        it.setDisposable(fsManager.getNetworkApi().applySchedulers(single)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { result -> it.onSuccess(result) },
                { error ->
                    if (error is AuthException) {
                        // Token and no-network errors carry no message or code.
                        when (error.errorType) {
                            "TYPE_NETWORK_TOKEN" -> it.onError(TokenNetworkError())
                            "TYPE_NETWORK_NO_NETWORK" -> it.onError(NoNetworkError())
                            else -> {
                                // Read once, so the null check and the HtmlNetworkError argument
                                // use the same value.
                                val message = error.message
                                when {
                                    // A 403 with a message becomes HtmlNetworkError. A 403 without
                                    // one falls through to FSNetworkError with an empty message.
                                    error.errorCode == HttpURLConnection.HTTP_FORBIDDEN
                                            && message != null ->
                                        it.onError(HtmlNetworkError(message))
                                    else ->
                                        it.onError(
                                            FSNetworkError(
                                                message ?: "",
                                                error.errorCode
                                            )
                                        )
                                }
                            }
                        }
                    } else {
                        it.onError(error)
                    }
                }
            ))
    }
}
