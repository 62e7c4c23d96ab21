package com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementFailure
import com.dornevo.investor.repository.StatementRepository

/**
 * Exposes two repository values: getYears returns getTierNames, and getEmail returns
 * getCountryCode, with an empty string when that is null.
 */
class YearlyStatementViewModel(override val repo: StatementRepository) : BaseViewModel<StatementFailure>(repo) {
    fun getYears(): List<String> = repo.getTierNames()
    fun getEmail(): String = repo.getCountryCode() ?: ""
}
