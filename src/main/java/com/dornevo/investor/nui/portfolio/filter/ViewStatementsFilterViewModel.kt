/*
 * Thin bridge between the statements filter screen and StatementRepository. The getters return the
 * two date sources and the two saved ranges. The save methods write a balance-statement range
 * through setFilter or a tax-invoice range through setStatementConfig. No state is held here, and
 * each call goes straight to the repository.
 */
package com.dornevo.investor.nui.portfolio.filter

import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.nui.dashboard.viewStatements.filter.StatementsFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem
import com.dornevo.investor.repository.StatementRepository

class ViewStatementsFilterViewModel(override val repo: StatementRepository) : RepoViewModel(repo) {

    fun getDateOptions(): List<String> = repo.getTierNames()

    fun getStatements(): List<DataItem> = repo.getStatementItems()


    fun getBalanceStatementRange(): StatementsFilterData = repo.getStatementFilter()

    fun getTaxInvoiceRange(): TaxInvoicesFilterData = repo.getStatementConfig()

    fun saveBalanceStatementFilter(data: StatementsFilterData) {
        repo.setFilter(data)
    }

    fun saveTaxInvoiceFilter(data: TaxInvoicesFilterData) {
        repo.setStatementConfig(data)
    }
}
