/*
 * Carries a deposit transaction list or a throwable, both null by default; the throwable is passed
 * to the parent and also reported as the error.
 */
package com.dornevo.investor.nui.funds.fpx.history

import com.dornevo.investor.model.Transaction

          data class GetDepositHistryFpxResultFragmentData(val depositHistory: List<Transaction>? = null, private val throwable: Throwable? = null) : FpxHistoryResult(throwable){

              override val error: Throwable? get() = throwable
}
