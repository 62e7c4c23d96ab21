/*
 * Sealed root for state values that each pass an optional error to ErrorData.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.state

import com.dornevo.investor.nui.base.ErrorData

sealed class AIDeclareProgressActivityData(override val error: Throwable?) : ErrorData(error)
