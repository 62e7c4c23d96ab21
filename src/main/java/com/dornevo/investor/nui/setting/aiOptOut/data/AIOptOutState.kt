/*
 * Sealed root of the opt-out screen states, each carrying an optional error.
 */
package com.dornevo.investor.nui.setting.aiOptOut.data

import com.dornevo.investor.nui.base.ErrorData

sealed class AIOptOutState(override val error: Throwable?) : ErrorData(error)
