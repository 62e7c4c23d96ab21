package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.repository.StatementRepository

class ViewStatementsFilterModule{
    /**
     * Wires the statement repository into the filter screen's ViewModel factory.
     */
    fun createViewModelFactory(iPortfolioRepo: StatementRepository): ViewStatementsFilterViewModelFactory {
        return ViewStatementsFilterViewModelFactory(iPortfolioRepo)
    }
}
