/*
 * Statement result carrying a list of balance strings or an error.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model

data class GetBalanceStatementFragmentData (
  val balance: List<String> ?= null,
  override val error: Throwable? = null
) : StatementFailure(error)
