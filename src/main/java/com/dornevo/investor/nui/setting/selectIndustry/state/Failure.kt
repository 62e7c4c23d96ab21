/*
 * Sealed error-carrying base that hands its optional error on to ErrorData.
 */
package com.dornevo.investor.nui.setting.selectIndustry.state

import com.dornevo.investor.nui.base.ErrorData

sealed class Failure(override val error: Throwable?) : ErrorData(error)
