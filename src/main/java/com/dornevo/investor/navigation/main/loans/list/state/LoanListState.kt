/*
 * Sealed base through which the loan-list states expose an optional error via ErrorData.
 */
package com.dornevo.investor.navigation.main.loans.list.state

import com.dornevo.investor.nui.base.ErrorData

sealed class LoanListState(
  override val error: Throwable?
) : ErrorData(error)
