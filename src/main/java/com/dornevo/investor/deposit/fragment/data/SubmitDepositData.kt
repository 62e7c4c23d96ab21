/*
 * Deposit result telling whether a submission succeeded, with an optional error. Equality and hash
 * use both values.
 */
package com.dornevo.investor.deposit.fragment.data

class SubmitDepositData(
        val isSuccess: Boolean =false,
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitDepositData) return false

        if (isSuccess != other.isSuccess) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // The flag maps to 1 or 0; a success with no error hashes to 31*1+0 = 31.
        var result = if (isSuccess) 1 else 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubmitDepositRequestDepositSgFragmentData(isSuccess=$isSuccess, throwable=$error)"
    }
}
