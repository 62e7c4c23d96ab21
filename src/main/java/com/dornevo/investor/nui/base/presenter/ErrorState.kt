/*
 * Wraps an optional Throwable as ErrorData and exposes that same throwable, possibly null, as its
 * error.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.nui.base.ErrorData

class ErrorState(private val throwable: Throwable? = null) : ErrorData(throwable) {

    override val error: Throwable? get() {
        return throwable
    }

}
