/*
 * Fragment-level result pairing an optional UploadSingleDoc with an optional throwable that the
 * error override returns as given.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.UploadSingleDoc

data class UploadDocRdnFragmentData(
    val uploadDoc: UploadSingleDoc? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
