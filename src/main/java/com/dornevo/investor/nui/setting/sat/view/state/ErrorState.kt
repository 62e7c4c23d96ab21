/*
 * Sealed base for screen states that carry an optional throwable, exposed as error.
 */
package com.dornevo.investor.nui.setting.sat.view.state

import com.dornevo.investor.nui.base.ErrorData

sealed class ErrorState constructor(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable? get() = throwable
}
