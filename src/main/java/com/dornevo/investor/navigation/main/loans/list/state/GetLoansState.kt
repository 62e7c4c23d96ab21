/*
 * Represents a loan-list fetch outcome that holds the loans, an error, or both; equality, hashing
 * and toString all cover the two fields.
 */
package com.dornevo.investor.navigation.main.loans.list.state

import com.dornevo.investor.model.Loan

class GetLoansState(
  val loans: List<Loan>? = null,
  private val throwable: Throwable? = null
) : LoanListState(throwable) {

  override val error: Throwable?
    get() = throwable

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetLoansState) return false

    if (loans != other.loans) return false
    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    var result = loans?.hashCode() ?: 0
    // Combines the two hashes with the usual 31 multiplier; with both fields null the result is 0,
    // and with only loans set it is just that list's hash.
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetLoansLoanListFragmentData(loans=$loans, throwable=$error)"
  }
}
