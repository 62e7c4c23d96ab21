/*
 * A sealed base whose error property returns the cause given to its constructor.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model2

import com.dornevo.investor.nui.base.ErrorData

sealed class ErrorResult(private val cause: Throwable?) : ErrorData(
    cause
) {
    override val error: Throwable?
        get() = cause
}
