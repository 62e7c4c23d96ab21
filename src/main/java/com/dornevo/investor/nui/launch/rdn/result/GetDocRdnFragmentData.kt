/*
 * Fragment-level result pairing an optional UploadSingleDoc with an optional throwable, which the
 * error getter returns as passed in.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.UploadSingleDoc

data class GetDocRdnFragmentData(
    val uploadDoc: UploadSingleDoc? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
