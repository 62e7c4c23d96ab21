/*
 * Callable that returns the TokenResponse it was built with, letting Completable.toSingle emit
 * that same token on completion.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import app.auth.model.TokenResponse
import java.util.concurrent.Callable

internal class ConstantCallable(private val value : TokenResponse) : Callable<TokenResponse> {

    override fun call(): TokenResponse {
        return value
    }
}
