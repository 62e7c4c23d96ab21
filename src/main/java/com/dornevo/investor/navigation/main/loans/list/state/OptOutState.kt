/*
 * Represents the loan list's opt-out outcome; like its sibling states it compares, hashes and
 * prints only by its optional error, so null errors match.
 */
package com.dornevo.investor.navigation.main.loans.list.state

class OptOutState(
  private val throwable: Throwable? = null
) : LoanListState(throwable) {

  override val error: Throwable?
    get() = throwable

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OptOutState) return false

    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    return error?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "OptOutLoanListFragmentData(throwable=$error)"
  }
}
