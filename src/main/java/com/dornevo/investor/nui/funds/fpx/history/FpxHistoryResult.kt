/*
 * Base type for FPX deposit history results; the constructor's cause is exposed as the error.
 */
package com.dornevo.investor.nui.funds.fpx.history

import com.dornevo.investor.nui.base.ErrorData

sealed class FpxHistoryResult(private val cause: Throwable?) : ErrorData(cause){
    override val error: Throwable? get() = cause
}
