/*
 * Closed result type for AutoAllocationViewModel that carries an optional error through ErrorData;
 * because it is sealed, a when over it can be exhaustive.
 */
package com.dornevo.investor.nui.setting.aa.data

import com.dornevo.investor.nui.base.ErrorData

sealed class ResultData(error: Throwable?) : ErrorData(error)
