/*
 * Sealed base for dashboard states, each passing its optional error to ErrorData.
 */
package com.dornevo.investor.dashboard.state

import com.dornevo.investor.nui.base.ErrorData

sealed class DashboardFragmentData(override val error: Throwable?) : ErrorData(error)
