package com.dornevo.investor.model

data class UploadSingleDoc(override val documentType: DocumentType, val title: String, val uploadedTitle: String)
    : UploadedDocument(documentType) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected = false

    /** The downloaded content of an uploaded document (OnboardingRepository.getDoc). */
    var file: okhttp3.ResponseBody? = null

}
