/*
 * Contract for building API service clients for a base URL and key, downloading a URL's body, and
 * wrapping a Single before it is used.
 */
package app.network

import io.reactivex.Single
import okhttp3.ResponseBody

interface NetworkApi {
    fun <T> createService(baseUrl: String, apiKey: String, service: Class<T>, isClearable: Boolean): T

    fun download(url: String): Single<ResponseBody>

    fun <T> applySchedulers(single: Single<T>): Single<T>
}
