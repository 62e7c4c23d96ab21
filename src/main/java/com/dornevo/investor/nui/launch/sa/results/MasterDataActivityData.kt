package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.nui.base.ErrorData

/**
 * Sealed, so subclasses must live in this package and module.
 */
sealed class MasterDataActivityData(private val throwable: Throwable?) : ErrorData(throwable) {
    override fun getError(): Throwable? = throwable
}
