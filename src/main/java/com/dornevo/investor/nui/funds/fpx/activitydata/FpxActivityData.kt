/*
 * Sealed base for FPX activity results, exposing its constructor throwable as error.
 */
package com.dornevo.investor.nui.funds.fpx.activitydata

import com.dornevo.investor.nui.base.ErrorData

sealed class FpxActivityData(
    private val cause: Throwable?
) : ErrorData(cause) {

    override val error: Throwable?
        get() = cause
}
