/*
 * Value holder for one portfolio load outcome, with equality based on the values of both fields.
 */
package com.dornevo.investor.portfolio.state

import com.dornevo.investor.model.Loan2

class PortfolioFragmentData(
        val portfolios: List<Loan2>? = null,
        override val error: Throwable? = null
) : PortfolioResult(error) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PortfolioFragmentData &&
                portfolios == other.portfolios &&
                error == other.error
    }

    /**
     * Combines the two hashes as 31*a+b and uses 0 for null. For example, both null gives 0, and
     * an error with hash h and no portfolios gives h.
     */
    override fun hashCode(): Int {
        var result = portfolios?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetPortfoliosPortfolioFragmentData(portfolios=$portfolios, throwable=$error)"
    }

}
