/*
 * Sealed root of the portfolio screen results, each carrying an optional error.
 */
package com.dornevo.investor.portfolio.state

import com.dornevo.investor.nui.base.ErrorData

sealed class PortfolioResult(
        override val error: Throwable?
) : ErrorData(error = error)
