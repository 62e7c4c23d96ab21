package com.dornevo.investor.model

data class UploadSingleDoc(override val docType: DocumentType, val title: String, val uploadedTitle: String)
    : UploadedDocument(docType) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected = false

}
