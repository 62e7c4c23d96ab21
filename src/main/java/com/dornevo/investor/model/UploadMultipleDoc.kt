/*
 * Uploaded document that also carries its UploadDocView and a mutable list of entries of the same
 * type.
 */
package com.dornevo.investor.model

import com.dornevo.investor.nui.view.UploadDocView

data class UploadMultipleDoc(
        override val documentType: DocumentType,
        val udv: UploadDocView,
        val list: MutableList<UploadMultipleDoc>) : UploadedDocument(documentType)
