/*
 * Sealed base for add-auto-allocation results; error returns the throwable each subclass passes
 * in.
 */
package com.dornevo.investor.nui.setting.addAA.f

import com.dornevo.investor.nui.base.ErrorData

sealed class AddAAResult(private val throwable: Throwable?): ErrorData(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
