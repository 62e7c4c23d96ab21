/*
 * Sealed base for balance results, whose error property returns the throwable that is also passed
 * to ErrorData.
 */
package com.dornevo.investor.statistics.balance

import com.dornevo.investor.nui.base.ErrorData

sealed class BalanceResult(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
