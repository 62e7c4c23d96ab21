/*
 * Deposit result that carries only an optional error. Two instances with no error are equal and
 * both hash to 0, so an observer cannot tell them apart.
 */
package com.dornevo.investor.deposit.fragment.data

internal class CountryConfigDepositData(
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryConfigDepositData) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetCountryConfigSgFragmentData(throwable=$error)"
    }
}
