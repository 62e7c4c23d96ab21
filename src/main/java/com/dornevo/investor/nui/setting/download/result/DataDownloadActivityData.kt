/*
 * Download result holding an optional File and an optional error.
 */
package com.dornevo.investor.nui.setting.download.result

import java.io.File

data class DataDownloadActivityData(
    val file: File? = null,
    override val error: Throwable? = null
) : DownloadError(error)
