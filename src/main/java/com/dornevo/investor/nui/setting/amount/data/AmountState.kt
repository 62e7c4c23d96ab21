/*
 * Sealed base for the results AmountViewModel posts, each carrying an optional error through
 * ErrorData.
 */
package com.dornevo.investor.nui.setting.amount.data

import com.dornevo.investor.nui.base.ErrorData

sealed class AmountState(override val error: Throwable?) : ErrorData(error)
