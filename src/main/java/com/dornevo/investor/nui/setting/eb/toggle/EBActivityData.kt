/*
 * Sealed base for exhaust-balance screen results, forwarding the error to ErrorData.
 */
package com.dornevo.investor.nui.setting.eb.toggle

import com.dornevo.investor.nui.base.ErrorData

sealed class EBActivityData(override val error: Throwable?) : ErrorData(error)
