/*
 * Sealed base for re-agree outcomes, passing error on to ErrorData.
 */
package com.dornevo.investor.nui.dashboard.rda.data

import com.dornevo.investor.nui.base.ErrorData

sealed class ReAgreeRdaData(
    override val error: Throwable?
) : ErrorData(error)
