/*
 * Holds bank-account details that can be copied from a UserProfile or set field by field, and
 * compares instances by value. equals and hashCode use the same eight fields, so two instances
 * with equal fields match in sets and maps. Most fields are var, and changing one while the object
 * sits in a hashed collection changes its hash. bankNameOther is the only val, so it is fixed at
 * construction.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

class BankInfo2 (var bankAccountName: String? = null,
 var bankAccountNumber: String? = null,
 var bankName: String? = null,
 val bankNameOther: String? = null,
 var bankId: String? = null,
 var bankBranchName: String? = null,
 var bankCurrency: String? = null,
 var bankCurrencyCode: String? = null) {

    /**
     * Copies the eight bank fields from the profile one to one, so infos built from profiles with
     * equal bank fields compare equal.
     */
    constructor(sa: UserProfile): this(bankAccountName = sa.bankAccountName,
        bankAccountNumber = sa.bankAccountNumber,
        bankName = sa.bankName,
        bankNameOther = sa.bankNameOther,
        bankId = sa.bankId,
        bankBranchName = sa.bankBranchName,
        bankCurrency = sa.bankCurrency,
        bankCurrencyCode = sa.bankCurrencyCode
    )


    /**
     * Compares field by field with Kotlin ==, so two nulls count as equal; only an is-check guards
     * the type, so a subclass instance can also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankInfo2) return false

        if (bankAccountName != other.bankAccountName) return false
        if (bankAccountNumber != other.bankAccountNumber) return false
        if (bankName != other.bankName) return false
        if (bankNameOther != other.bankNameOther) return false
        if (bankId != other.bankId) return false
        if (bankBranchName != other.bankBranchName) return false
        if (bankCurrency != other.bankCurrency) return false
        if (bankCurrencyCode != other.bankCurrencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, and a null field adds 0; for example,
        // with only bankAccountName set, the result is its hash times 31 to the seventh power,
        // wrapping on Int overflow.
        var result = bankAccountName?.hashCode() ?: 0
        result = 31 * result + (bankAccountNumber?.hashCode() ?: 0)
        result = 31 * result + (bankName?.hashCode() ?: 0)
        result = 31 * result + (bankNameOther?.hashCode() ?: 0)
        result = 31 * result + (bankId?.hashCode() ?: 0)
        result = 31 * result + (bankBranchName?.hashCode() ?: 0)
        result = 31 * result + (bankCurrency?.hashCode() ?: 0)
        result = 31 * result + (bankCurrencyCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, nulls as "null", under the label BankInfo.
     */
    override fun toString(): String {
        return "BankInfo(bankAccountName=$bankAccountName, bankAccountNumber=$bankAccountNumber, bankName=$bankName, bankNameOther=$bankNameOther, bankId=$bankId, bankBranchName=$bankBranchName, bankCurrency=$bankCurrency, bankCurrencyCode=$bankCurrencyCode)"
    }
}
