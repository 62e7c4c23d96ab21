/*
 * Abstract error-carrying state whose error getter returns a private field that starts null.
 */
package com.dornevo.investor.deposit.base

import com.dornevo.investor.nui.base.ErrorData

abstract class ThrowableDepositState protected constructor() : ErrorData(null) {
    private var throwable: Throwable? = null
    override val error: Throwable? get() {
        return throwable
    }
}
