/*
 * Wraps an optional uploaded document next to an optional error, and both default to null.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.UploadSingleDoc

data class GetPhotoUploadDocFragmentData(
    val uploadDoc: UploadSingleDoc? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
