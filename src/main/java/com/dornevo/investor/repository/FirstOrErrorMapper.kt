/*
 * Reduces a list of LinkedItemResponse to one item. A non-empty list emits its first element and
 * drops the rest; an empty list fails with a ResultException built without arguments.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.response.LinkedItemResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object FirstOrErrorMapper : Function<List<LinkedItemResponse>, SingleSource<out LinkedItemResponse>> {

    override fun apply(it: List<LinkedItemResponse>): SingleSource<out LinkedItemResponse> {
        return if (it.isNotEmpty()) Single.just(it.first())
        else Single.error(ResultException())
    }
}
