package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import l.b.a0
import l.b.e0
import l.b.f0

/**
 * Lets a plain lambda be passed wherever an f0 is expected.
 */
internal class FunctionTransformer<T, R>(private val function: (a0<T>) -> e0<R>) : f0<T, R> {
    override fun a(upstream: a0<T>): e0<R> {
        return function(upstream)
    }
}
