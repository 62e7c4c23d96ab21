/*
 * Sealed base for fragment-level results; subclasses must share this package and module, and error
 * yields the constructor's throwable.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.nui.base.ErrorData

sealed class RdnFragmentData(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable?
        get() = throwable
}
