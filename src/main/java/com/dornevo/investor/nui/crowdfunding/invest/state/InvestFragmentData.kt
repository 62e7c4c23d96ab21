/*
 * Sealed base for invest-screen results; each subclass passes its throwable here, which is exposed
 * as error.
 */
package com.dornevo.investor.nui.crowdfunding.invest.state

import com.dornevo.investor.nui.base.ErrorData

sealed class InvestFragmentData(
    private val throwable: Throwable?
) : ErrorData(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
