/*
 * Base error state that exposes its wrapped throwable, which may be null, through error.
 */
package com.dornevo.investor.nui.portfolio.noteList.state

import com.dornevo.investor.nui.base.ErrorData

abstract class RepaymentNotesFailure(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable? get() = throwable
}
