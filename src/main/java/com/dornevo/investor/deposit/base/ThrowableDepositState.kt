package com.dornevo.investor.deposit.base

import com.dornevo.investor.nui.base.ErrorData

/**
 * getError returns only this class's own field, which starts as null.
 */
internal abstract class ThrowableDepositState protected constructor() : ErrorData(null) {
    private var throwable: Throwable? = null
    override fun getError(): Throwable? {
        return throwable
    }
}
