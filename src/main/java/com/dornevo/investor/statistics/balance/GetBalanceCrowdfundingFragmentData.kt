/*
 * Balance result carrying an optional balance; error returns its own throwable, and both default
 * to null.
 */
package com.dornevo.investor.statistics.balance

data class GetBalanceCrowdfundingFragmentData(val balance: Double? = null,
                       private val throwable: Throwable? = null) : BalanceResult(throwable) {
    override val error: Throwable? get() {
        return throwable
    }
}
