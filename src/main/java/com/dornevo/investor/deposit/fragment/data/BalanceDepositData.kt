/*
 * Deposit result holding an optional balance or a failure, with value equality over both balance
 * and error, and a matching hash.
 */
package com.dornevo.investor.deposit.fragment.data

class BalanceDepositData(
        private val balance: Double? = null,
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceDepositData) return false

        if (balance != other.balance) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes balance then error with the 31 multiplier, each null counting as 0, so equal
        // instances always hash equally.
        var result = balance?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetBalanceDepositSgFragmentData(balance=$balance, throwable=$error)"
    }
}
