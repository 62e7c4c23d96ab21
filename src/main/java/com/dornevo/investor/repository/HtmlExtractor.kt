/*
 * Pulls the HTML string out of a DataResponse. Success emits data.htmlString, or an empty string
 * when either data or htmlString is null; failure errors with a ResultException carrying the error
 * message.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.response.DataResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object HtmlExtractor : Function<DataResponse, SingleSource<out String?>> {
    override fun apply(it: DataResponse): SingleSource<out String?> {
        return when {
            it.isSuccess() -> Single.just(it.data?.htmlString ?: "")
            else -> Single.error(ResultException(it.error?.message))
        }
    }
}
