/*
 * Fetches any absolute URL; @Streaming returns the body unbuffered, so the caller reads and closes
 * it.
 */
package com.dornevo.network.manager

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IDownloadService {

    @Streaming @GET
    fun download(@Url url: String): Single<ResponseBody>
}
