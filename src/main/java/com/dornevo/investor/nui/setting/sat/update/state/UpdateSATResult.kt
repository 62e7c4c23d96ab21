/*
 * Sealed root of the update screen's results, carrying an optional error.
 */
package com.dornevo.investor.nui.setting.sat.update.state

import com.dornevo.investor.nui.base.ErrorData

sealed class UpdateSATResult(override val error: Throwable?): ErrorData(error)
