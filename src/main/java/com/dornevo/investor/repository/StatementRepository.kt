/*
 * Declares the statements and dashboard contract: stored statement and tax-invoice filters, tier
 * details, balance statements, deposit, withdrawal and tax-invoice histories, and user entity
 * access. The account summary comes as a Flowable for repeated updates. The dashboard returns
 * transactions and summary together in one Single. Refreshing the user entity is a Completable
 * with no value.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.ValueItemsResponse
import com.dornevo.investor.nui.dashboard.viewStatements.filter.StatementsFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementValues
import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem
import com.dornevo.investor.nui.dashboard.viewStatements.model2.StatementResponse

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface StatementRepository: BaseRepository {
    /**
     * Paired with getStatementConfig.
     */
    fun setStatementConfig(config: TaxInvoicesFilterData)

    fun getStatementConfig(): TaxInvoicesFilterData

    val isInvestor: Boolean

    val isVerifiedAccount: Boolean

    fun getLocale(): String?

    fun getTier(): Flowable<TierInfo>

    val isTierUpgradable: Boolean

    fun getCountryCode(): String?

    fun getBalanceStatement(): Single<StatementValues>

    /**
     * Paired with getStatementFilter.
     */
    fun setFilter(filter: StatementsFilterData)

    fun getStatementFilter(): StatementsFilterData

    fun observeAccountSummary(): Flowable<InvestorTransactions>

    /**
     * Both parts arrive together, so the dashboard never receives only one of them.
     */
    fun getDashboardData(): Single<Pair<InvestorTransactions, InvestorSummary>>

    /**
     * Takes no paging arguments, unlike PaymentRepository.getDepositHistory.
     */
    fun getDepositHistory(): Single<ValueItemsResponse>

    fun getTaxInvoices(): Single<StatementResponse>

    fun getWithdrawalHistory(): Single<ValueItemsResponse>

    /**
     * Returns a plain list without a network call.
     */
    fun getStatementItems(): List<DataItem>

    fun requestUserInfo(): Single<DetailResponse>

    fun isStatementEnabled(): Boolean

    fun getUserEntity(): Member

    fun isLatestVersion(): Boolean

    /**
     * Returned synchronously, unlike getTier, which is a stream.
     */
    fun getTierNames(): List<String>

    val isPremium: Boolean

    fun hasStatements(): Boolean

    fun getEmail(): String?

    fun refreshUserEntity(): Completable
}
