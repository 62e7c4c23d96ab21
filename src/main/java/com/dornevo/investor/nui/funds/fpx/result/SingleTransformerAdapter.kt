/*
 * Wraps a plain (Single<T>) -> SingleSource<T> function as an RxJava SingleTransformer so it can
 * be passed to compose.
 */
package com.dornevo.investor.nui.funds.fpx.result

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class SingleTransformerAdapter<T : Any>(
    private val function: (Single<T>) -> SingleSource<T>
) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return function(upstream)
    }

}
