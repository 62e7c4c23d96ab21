/*
 * Callback the deposit screen implements to finish with a success result.
 */
package com.dornevo.investor.nui.funds.depositManually

interface DepositManuallyView {
  fun onDepositDone()
}
