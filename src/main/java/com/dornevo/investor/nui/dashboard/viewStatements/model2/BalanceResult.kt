/*
 * Holds a list of dated balance items and an optional error, with value equality on both fields.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model2

class BalanceResult(val balance: List<DataItem>? = null, override val error: Throwable? = null) : ErrorResult(error) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BalanceResult) {
            return balance == other.balance && error == other.error
        }
        return false
    }

    override fun hashCode(): Int {
        // A null balance and a null error hash to 0, so 31 * 0 + 0 gives 0.
        var result = balance?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetTaxInvoiceFragmentData(balance=$balance, throwable=$error)"
    }
}
