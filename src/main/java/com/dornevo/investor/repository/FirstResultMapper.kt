/*
 * Turns a list of linked items into a Single of its first element, for use with flatMap after an
 * upload call.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.network.response.LinkedItemResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object FirstResultMapper : Function<List<LinkedItemResponse>, SingleSource<out LinkedItemResponse>> {
    override fun apply(it: List<LinkedItemResponse>): SingleSource<out LinkedItemResponse> {
        // For [a, b] this emits a; for an empty list it fails with a ResultException built with no
        // arguments.
        return if (it.isNotEmpty()) Single.just(it.first()) else Single.error(BasicError())
    }
}
