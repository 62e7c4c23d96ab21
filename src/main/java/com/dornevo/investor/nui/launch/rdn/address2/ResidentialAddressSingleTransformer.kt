/*
 * Wraps a (Single<T>) -> SingleSource<T> function as an RxJava SingleTransformer, so a
 * type-preserving function can be passed to Single.compose.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

internal class ResidentialAddressSingleTransformer<T>(private val function: (Single<T>)->SingleSource<T>) : SingleTransformer<T,T>{

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return function(upstream)
    }

}
