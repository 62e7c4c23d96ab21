/*
 * Sealed base for loan statistics results, whose error property returns the throwable that is also
 * given to ErrorData.
 */
package com.dornevo.investor.statistics.loan

import com.dornevo.investor.nui.base.ErrorData

sealed class LoanStatisticsResult(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
