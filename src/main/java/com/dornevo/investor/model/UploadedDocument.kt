/*
 * Tracks a document's file path and the names and PDF flag derived from it; for non-PDF files, the
 * subclass's documentType supplies the names instead.
 */
package com.dornevo.investor.model

import android.graphics.Bitmap
import java.io.File

abstract class UploadedDocument(docType: DocumentType) {

    var isPdf: Boolean = false
        private set
    var thumbnail: Bitmap? = null
    private var currentPath: String? = null
    var path: String?
        get() = currentPath
        set(value) {
            currentPath = value
            // A non-null path always splits into at least one part, so only a null path reaches
            // the else branch. For example, "/docs/scan.PDF" gives fileName "scan.PDF" and isPdf
            // true, while "/docs/photo.jpg" gives isPdf false and documentType's names.
            val parts = value?.split(File.separator)
            if (parts?.isNotEmpty() == true) {
                val fileName = parts?.last()
                this.fileName = fileName
                this.baseName = fileName
                isPdf = "pdf".equals(fileName?.split(".")?.last(), true)

                if (!isPdf) {
                    refreshMetadata()
                }
            } else {
                isPdf = false
                refreshMetadata()
            }
        }

    var fileName: String? = null
        private set

    var baseName: String? = null
        private set

    abstract val documentType: DocumentType

    private fun refreshMetadata() {
        fileName = documentType.fileName
        baseName = documentType.iconFile
    }

    // Stores the path without deriving the names from it
    fun updatePath(path: String) {
        // Leaves isPdf as the last path setter left it.
        currentPath = path
        refreshMetadata()
    }
}
