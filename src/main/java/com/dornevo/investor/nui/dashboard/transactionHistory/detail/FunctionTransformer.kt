package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Lets a plain lambda be passed wherever a SingleTransformer is expected.
 */
internal class FunctionTransformer<T, R>(private val function: (Single<T>) -> SingleSource<R>) : SingleTransformer<T, R> {
    override fun apply(upstream: Single<T>): SingleSource<R> {
        return function(upstream)
    }
}
