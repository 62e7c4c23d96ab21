/*
 * Wraps a (Completable) -> Completable function as an RxJava CompletableTransformer, whose apply
 * just hands the upstream to that function.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

internal class PersonalInfoCompletableMapper(private val function: (Completable) -> Completable) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return function(upstream)
    }

}
