/*
 * Sealed base for these results, handing any error up to ErrorData.
 */
package com.dornevo.investor.nui.launch.cpn.data

import com.dornevo.investor.nui.base.ErrorData

sealed class ConfirmCpnResult(override val error: Throwable?) : ErrorData(error)
