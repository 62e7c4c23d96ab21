/*
 * Sealed base for statement results; error returns the cause passed to its constructor.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model

import com.dornevo.investor.nui.base.ErrorData

sealed class StatementFailure(private val cause: Throwable?) : ErrorData(cause){
  override val error: Throwable?
    get() = cause
}
