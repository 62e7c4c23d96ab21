/*
 * Wraps an optional uploaded document and an optional error; both default to null.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.UploadSingleDoc

data class DocUploadDocFragmentData(
    val uploadDoc: UploadSingleDoc? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
