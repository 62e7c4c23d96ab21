/*
 * Sealed parent of the withdrawal screen states, which pass their error on to ErrorData.
 */
package com.dornevo.investor.withdrawal.viewmodel.state

import com.dornevo.investor.nui.base.ErrorData

sealed class WithdrawalFragmentData(override val error: Throwable?): ErrorData(error)
