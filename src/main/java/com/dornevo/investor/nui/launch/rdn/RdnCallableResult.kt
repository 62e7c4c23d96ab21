/*
 * Returns the captured response when called, which lets Completable.toSingle emit it after
 * completion.
 */
package com.dornevo.investor.nui.launch.rdn

import com.dornevo.investor.network.response.EmptyResponse
import java.util.concurrent.Callable

class RdnCallableResult(private val result: EmptyResponse) : Callable<EmptyResponse> {
    override fun call(): EmptyResponse = result
}
