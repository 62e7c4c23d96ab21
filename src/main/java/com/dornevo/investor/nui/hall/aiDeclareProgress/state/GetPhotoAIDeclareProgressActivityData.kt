/*
 * State posted after a thumbnail load: the doc with its bitmap set, or only the error.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.state

import com.dornevo.investor.model.UploadMultipleDoc

data class GetPhotoAIDeclareProgressActivityData(
        val uploadDoc: UploadMultipleDoc? = null,
        override val error: Throwable? = null
) : AIDeclareProgressActivityData(error)
