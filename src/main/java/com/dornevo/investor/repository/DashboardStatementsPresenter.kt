/*
 * Serves dashboard and statement data by combining values cached in the session manager with API
 * calls, each passed through the network proxy's translate. The cache-first methods wrap a cached
 * list in a Single when one exists and otherwise fetch it. Successful fetches post notice events
 * through the notice manager, so other listeners receive the same data. Several fetches write
 * their results into shared state objects held by the session manager (payment, bank info, stats
 * and user session), and callers receive those mutable instances rather than copies. The plain
 * getters and setters delegate to the session manager and fall back to defaults where a value is
 * null.
 */
package com.dornevo.investor.repository

import com.dornevo.dornevo.R
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.Member
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.IApiService
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.ValueItemsResponse
import com.dornevo.investor.nui.dashboard.viewStatements.filter.StatementsFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.filter.TaxInvoicesFilterData
import com.dornevo.investor.nui.dashboard.viewStatements.model.StatementValues
import com.dornevo.investor.nui.dashboard.viewStatements.model2.DataItem
import com.dornevo.investor.nui.dashboard.viewStatements.model2.StatementResponse
import com.dornevo.investor.notice.event.AccountSummaryNoticeEvent
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.BalanceStatementNoticeEvent
import com.dornevo.investor.notice.event.TaxInvoiceNoticeEvent

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DashboardStatementsPresenter @Inject constructor(
        override val networkManager: NetworkProxy,
        override val fsManager: AppSessionManager) : InvestorManager(fsManager, networkManager),
    StatementRepository {

    /**
     * Resolved on first use and then reused, so the session manager must be able to supply the API
     * service by the time any network method runs.
     */
    private val apiService: IApiService by lazy { fsManager.getApiService() }

    /**
     * In both paths the tax invoice notice is posted when the Single succeeds, so listeners get
     * the event whether the data came from the cache or the network. On the network path the event
     * is posted only for a response that reports success, yet a failed response is still emitted
     * to the caller.
     */
    override fun getTaxInvoices(): Single<StatementResponse> {
        // Serve the cached items when they are already loaded
        val cache = fsManager.getStatements()
        // Only null triggers a fetch, so a cached empty list counts as loaded and the network is
        // skipped.
        if (cache != null) {
            val response = StatementResponse()
            response.data = cache
            return Single.just(response).doOnSuccess {
                fsManager.getNoticeManager().post(TaxInvoiceNoticeEvent(it.data))
            }
        }

        return networkManager.translate(apiService.getTaxInvoices()).doOnSuccess {
            if (it.isSuccess) fsManager.getNoticeManager().post(TaxInvoiceNoticeEvent(it.data))
        }
    }

    /**
     * Returns an empty list instead of null, so callers need no null check.
     */
    override fun getStatementItems(): List<DataItem> {
       return fsManager.getStatements() ?: emptyList()
    }

    /**
     * Falls back to a filter with two empty fields when none is stored; that default is not saved
     * back.
     */
    override fun getStatementConfig(): TaxInvoicesFilterData {
        return fsManager.getStatementsDetail() ?: TaxInvoicesFilterData("", "")
    }

    override fun setStatementConfig(filterData: TaxInvoicesFilterData) {
        fsManager.setStatementsDetail(filterData)
    }

    override fun getStatementFilter() = fsManager.getStatementsRequest() ?: StatementsFilterData("", "")

    /**
     * The false, 0, 0 arguments are passed unchanged to the API service.
     */
    override fun getDepositHistory() = networkManager.translate(apiService.getDepositHistory(false, 0, 0))

    /**
     * All three conditions must hold: a null or empty activity list, activation step TYPE_ACT, and
     * a balance above zero. A null balance counts as 0.0, which disables statements.
     */
    override fun isStatementEnabled(): Boolean {
        return fsManager.getActivityList().isNullOrEmpty() &&
        fsManager.getUserSession().activationStep == ProcessType.TYPE_ACT &&
                (fsManager.getBalance() ?: 0.0) > 0.00
    }

    override fun setFilter(filterData: StatementsFilterData) {
        fsManager.setStatementsRequest(filterData)
    }

    /**
     * A null subscription state yields false.
     */
    override fun hasStatements(): Boolean {
        return fsManager.getSubscriptionState()?.hasUnexpectedSuitabilityProfile() ?: false
    }

    override fun getLocale(): String {
        return fsManager.getDigiSignUrl() ?: fsManager.getContext().getString(R.string.digi_sign_link)
    }

    override val isTierUpgradable: Boolean
        get() = fsManager.isSingaporeEligible()

    /**
     * Emits at most one item and then completes, with the call subscribed on the IO scheduler. On
     * success the shared payment state is updated in place through copyFrom, and that same
     * instance is emitted. An unsuccessful response becomes a ResultException, while transport
     * errors pass through unchanged. Disposing the Flowable also disposes the inner subscription
     * through setDisposable.
     */
    override fun getTier(): Flowable<TierInfo> {
        return Flowable.create({ emitter: FlowableEmitter<TierInfo> ->
            emitter.setDisposable(networkManager.translate(apiService.getTier())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        if (it.isSuccess()) {
                            fsManager.getPaymentState().copyFrom(it.data)
                            emitter.onNext(fsManager.getPaymentState())
                            emitter.onComplete()
                        } else {
                            emitter.onError(ResultException())
                        }
                    }, { err ->
                        emitter.onError(err)
                    }))

        }, BackpressureStrategy.BUFFER)
    }

    override fun getUserEntity(): Member {
        return fsManager.getReviewState()
    }

    /**
     * Follows the same cache-first pattern as getTaxInvoices, but reads the messages cache and
     * posts a BalanceStatementNoticeEvent.
     */
    override fun getBalanceStatement(): Single<StatementValues> {
        // Serve the cached values when they are already loaded
        val cache = fsManager.getMessages()
        if (cache != null) {
            val values = StatementValues()
            values.values = cache
            return Single.just(values).doOnSuccess {
                fsManager.getNoticeManager().post(BalanceStatementNoticeEvent(it.values))
            }
        }
        return networkManager.translate(apiService.getBalanceStatement()).doOnSuccess {
            if (it.isSuccess) fsManager.getNoticeManager().post(BalanceStatementNoticeEvent(it.values))
        }
    }

    /**
     * Reads the same messages cache that getBalanceStatement serves, returning an empty list when
     * it is null.
     */
    override fun getTierNames(): List<String> {
        return fsManager.getMessages() ?: emptyList()
    }

    override fun getCountryCode(): String {
        return fsManager.getLoginInfo().email
    }

    override fun refreshUserEntity(): Completable {
        return updateUserInfo()
    }

    override val isInvestor: Boolean
        get() = fsManager.isReviewPromptEnabled()

    /**
     * A null subscription state yields false.
     */
    override val isVerifiedAccount: Boolean
        get() = fsManager.getSubscriptionState()?.isRiskDisclosureToExpire() ?: false

    /**
     * On success the payload is copied into the shared user session, so later reads such as
     * isStatementEnabled see the updated activation step. Failed responses are emitted without
     * touching the session.
     */
    override fun requestUserInfo(): Single<DetailResponse> {
        return networkManager.translate(apiService.getUserInfo())
                .doOnSuccess {
                    if (it.isSuccess()) fsManager.getUserSession().copyFrom(it.data)
                }
    }

    override fun getEmail(): String {
        return fsManager.getLoyaltyUrl() ?: ""
    }

    override val isPremium: Boolean
        get() = fsManager.isReferralScreenEnabled()

    /**
     * When no app version is stored, this reports true.
     */
    override fun isLatestVersion(): Boolean {
        return fsManager.getAppVersion()?.isLatestVersion(fsManager.getContext()) ?: true
    }

    /**
     * Emits two items: the cached bank info state as soon as a subscriber arrives, then the same
     * object again after the fetch. Because both emissions are one instance, a subscriber holding
     * the first sees it mutated by the success branch. An unsuccessful response still produces the
     * second emission and completion with the state unchanged. Only errors from the call itself
     * reach onError.
     */
    override fun observeAccountSummary(): Flowable<InvestorTransactions> {
        return Flowable.create({ subscriber: FlowableEmitter<InvestorTransactions> ->

            // Emit the cached state first, then the refreshed one
            subscriber.onNext(fsManager.getBankInfoState())
            subscriber.setDisposable(networkManager.translate(apiService.getAccountSummary())
                    .flatMap {
                        if (it.isSuccess()) {
                            // The balance notice is posted before the summary fields are copied.
                            // The account summary notice afterwards carries the updated object.
                            fsManager.getNoticeManager().post(BalanceNoticeEvent(it.value?.summary?.availableBalance))
                            val summary = fsManager.getBankInfoState()
                            summary.summary = it.value?.summary
                            // Null deposit or withdrawal lists become empty lists, so these fields
                            // never hold null after a successful refresh.
                            summary.deposit = it.value?.deposit ?: emptyList()
                            summary.withdrawal = it.value?.withdrawal ?: emptyList()
                            fsManager.getNoticeManager().post(AccountSummaryNoticeEvent(summary))
                        }
                        // The response passes through unchanged; this flatMap exists only to run
                        // the side effects above before the subscriber is notified.
                        Single.just(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        subscriber.onNext(fsManager.getBankInfoState())
                        subscriber.onComplete()
                    }, {
                        subscriber.onError(it)
                    }))

        }, BackpressureStrategy.BUFFER)
    }


    override fun getWithdrawalHistory(): Single<ValueItemsResponse> {
        return networkManager.translate(apiService.getWithdrawalHistory(false, 0, 0))
    }

    /**
     * Runs the account summary and overview calls through zip, so an error from either call fails
     * the whole Single. Both responses must report success, or the result is a ResultException and
     * no shared state is touched. On success it updates the shared bank info and stats states,
     * posts notices and runs the review eligibility check, then returns both shared objects. No
     * subscribeOn is applied here, so the caller chooses the scheduler.
     */
    override fun getDashboardData(): Single<Pair<InvestorTransactions, InvestorSummary>> {
       return Single.zip(networkManager.translate(apiService.getAccountSummary()),
                networkManager.translate(apiService.getOverview()),
                { t1, t2 ->
                    Pair(t1, t2)
                }).flatMap {
            if (it.first.isSuccess() && it.second.isSuccess()) {
                fsManager.getNoticeManager().post(BalanceNoticeEvent(it.first.value?.summary?.availableBalance))
                val summary = fsManager.getBankInfoState()
                summary.summary = it.first.value?.summary
                summary.deposit = it.first.value?.deposit ?: emptyList()
                summary.withdrawal = it.first.value?.withdrawal ?: emptyList()
                fsManager.getNoticeManager().post(AccountSummaryNoticeEvent(summary))

                val overview = fsManager.getStatsState()
                overview.copyFrom(it.second.value)

                // Net amount received after fees and tax
                summary.summary?.let {  summ ->
                    val totalAmountReceived = summ.getTotalReceived(fsManager.getCountryType())
                    // For example, a total of 1000.0 with fees of 20.0 and tax of 30.0 gives
                    // 950.0. Null fees or tax count as zero, and a null summary skips the
                    // eligibility check entirely.
                    val deductions = totalAmountReceived - (summ.serviceFees ?: 0.0) - (summ.withholdingTax ?: 0.0)
                    // Null principal-default and deposit amounts are passed as 0.0.
                    fsManager.evaluateReviewEligibility(deductions, overview.totalPrincipalDefaultLoan ?: 0.0, summ.depositAmount ?: 0.0)
                }

                Single.just(Pair(summary, overview))
            } else {
                Single.error(ResultException())
            }
        }
    }
}
