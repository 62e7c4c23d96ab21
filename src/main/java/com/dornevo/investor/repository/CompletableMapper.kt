/*
 * Turns an EmptyResponse into a Completable for flatMapCompletable. A successful response
 * completes; any other fails with a ResultException carrying the error's message, or null when
 * error is absent.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.response.EmptyResponse

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object CompletableMapper : Function<EmptyResponse, CompletableSource> {
    override fun apply(it: EmptyResponse): CompletableSource {
        return when {
            it.isSuccess() -> Completable.complete()
            else -> Completable.error(ResultException(it.error?.message))
        }
    }
}
