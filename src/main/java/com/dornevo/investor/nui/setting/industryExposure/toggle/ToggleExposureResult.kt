/*
 * Sealed base for exposure toggle results, each exposing an optional error through ErrorData.
 */
package com.dornevo.investor.nui.setting.industryExposure.toggle

import com.dornevo.investor.nui.base.ErrorData

sealed class ToggleExposureResult(override val error: Throwable?) : ErrorData(error)
