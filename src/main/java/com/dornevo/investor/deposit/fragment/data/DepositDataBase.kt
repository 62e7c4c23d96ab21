/*
 * Sealed root of deposit results; each subclass passes its throwable up, exposed as error.
 */
package com.dornevo.investor.deposit.fragment.data

import com.dornevo.investor.nui.base.ErrorData

sealed class DepositDataBase(private val throwable: Throwable?) : ErrorData(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
