/*
 * State posted after a document upload: the uploaded doc on success, or only the error.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.state

import com.dornevo.investor.model.UploadMultipleDoc

data class DocAIDeclareProgressActivityData(
        val uploadDoc: UploadMultipleDoc? = null,
        override val error: Throwable? = null
) : AIDeclareProgressActivityData(error)
