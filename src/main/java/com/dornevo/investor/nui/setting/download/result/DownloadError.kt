/*
 * Sealed base for download results, forwarding the error to ErrorData.
 */
package com.dornevo.investor.nui.setting.download.result

import com.dornevo.investor.nui.base.ErrorData

sealed class DownloadError(override val error: Throwable?) : ErrorData(error)
