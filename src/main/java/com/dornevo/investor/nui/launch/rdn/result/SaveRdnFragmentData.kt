/*
 * Fragment-level result carrying only an optional throwable, which error returns.
 */
package com.dornevo.investor.nui.launch.rdn.result

data class SaveRdnFragmentData(
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
