/*
 * Wraps a Flowable-to-Publisher function as a FlowableTransformer so it can be passed to compose,
 * delegating apply directly.
 */
package com.dornevo.investor.nui.dashboard.privilege

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

internal class RxFunctionAdapter<U, D>(private val function: (Flowable<U>) -> Publisher<D>): FlowableTransformer<U, D> {
    override fun apply(upstream: Flowable<U>) : Publisher<D>  = function.invoke(upstream)
}
