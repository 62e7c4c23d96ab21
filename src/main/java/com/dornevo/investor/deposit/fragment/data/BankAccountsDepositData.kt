/*
 * Deposit result carrying a list of member bank accounts, one company account, or a failure.
 * Equality, hashing and toString all cover the same three values, so two results match only when
 * both accounts and the error match.
 */
package com.dornevo.investor.deposit.fragment.data

import com.dornevo.investor.model.BankAccount

class BankAccountsDepositData(
        val memberBankAccounts: List<BankAccount>?=null,
        val companyBankAccount: BankAccount?=null,
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankAccountsDepositData) return false

        // List equality compares element by element in order, so the same accounts in a different
        // order are not equal.
        if (memberBankAccounts != other.memberBankAccounts) return false
        if (companyBankAccount != other.companyBankAccount) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: both accounts null and no error gives 0, then 31*0+0, then 31*0+0, so the hash
        // is 0.
        var result = memberBankAccounts?.hashCode() ?: 0
        result = 31 * result + (companyBankAccount?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BankAccountsDepositSgFragmentData(memberBankAccounts=$memberBankAccounts, companyBankAccount=$companyBankAccount, throwable=$error)"
    }
}
