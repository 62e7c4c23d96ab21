/*
 * Sealed base for borrower exposure screen results that carry an optional error.
 */
package com.dornevo.investor.nui.setting.borrowerExposure.result

import com.dornevo.investor.nui.base.ErrorData

sealed class ExposureResult(override val error: Throwable?) : ErrorData(error){
}
