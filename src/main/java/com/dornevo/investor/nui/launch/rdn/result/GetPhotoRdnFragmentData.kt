/*
 * Fragment-level result holding an optional UploadSingleDoc plus an optional throwable, which
 * error returns exactly as given.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.UploadSingleDoc

data class GetPhotoRdnFragmentData(
    val uploadDoc: UploadSingleDoc? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
