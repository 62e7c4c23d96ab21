/*
 * Sealed base for activity-level results; subclasses must sit in this package and module, and
 * error returns the constructor's throwable.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.nui.base.ErrorData

sealed class RdnActivityData(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable?
        get() = throwable
}
