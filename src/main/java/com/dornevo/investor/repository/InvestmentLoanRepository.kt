/*
 * Builds the loan list shown to investors and runs investment actions against the API through the
 * session manager and network proxy. getLoans fetches loans, reverses and sorts them, attaches
 * per-loan exposure from a per-minute cache or a fresh exposure call, then refreshes overview
 * statistics before emitting. Investment loans stored by the session manager are tracked in
 * loanIdMap while a status poller runs for each, and registerCallback and unregisterCallback edit
 * that stored list. The remaining methods wrap single API calls, adding the country code and
 * request fields, or read session state.
 */
package com.dornevo.investor.repository

import android.util.LongSparseArray
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorLoanExposure
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanStatistics
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.model.InvestmentLoan
import com.dornevo.investor.network.response.BareResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.DoubleValueResponse
import com.dornevo.investor.network.response.StringListResponse
import com.dornevo.investor.network.response.ValueStatusResponse
import com.dornevo.investor.notice.event.BalanceNoticeEvent
import com.dornevo.investor.notice.event.CheckInvestmentStatusNoticeEvent
import com.dornevo.investor.nui.crowdfunding.invest.di.polling.InvestStatusPoller
import com.dornevo.investor.util.apiDateToDate as parseDate
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Singleton
import okhttp3.ResponseBody

@Singleton
class InvestmentLoanRepository(
    override val networkManager: NetworkProxy,
        override val fsManager: AppSessionManager
) : InvestorManager(fsManager, networkManager),
    AllocationRepository {

    /**
     * Read through on every access, so additions and removals act on the list the session manager
     * holds and persists with saveInvestmentLoans.
     */
    val investmentLoans: MutableList<InvestmentLoan>
        get() = fsManager.getInvestmentLoans()

    /**
     * Maps loan id to investment id for each loan whose status poller is still running. It is
     * declared above init because property initializers and init blocks run in textual order, and
     * init fills it.
     */
    private val loanIdMap by lazy { LongSparseArray<String>() }

    init {
        // Restarts a status poller for each stored investment loan when the singleton is created.
        investmentLoans.forEach(this::registerInvestmentLoan)
    }

    private val apiService by lazy { fsManager.getApiService() }

    /**
     * A missing subscription state counts as disabled.
     */
    override fun isAutoAllocationEnabled(): Boolean =
        fsManager.getSubscriptionState()?.isBlockInvestment ?: false

    override fun isExclusiveLoanVisible(): Boolean = fsManager.isExclusiveLoanVisible()

    override fun getLoans(typeId: String): Single<List<Loan>> {
        return networkManager.translate(
            apiService.getLoans(
                typeId = typeId, countryCode = fsManager.getCountryType().code
            )
        )
            .flatMap<List<Loan>> { response ->
                if (response.isSuccess()) {
                    // Reverses the fetched list in place before sorting
                    (response.value?.data as MutableList<*>).reverse()

                    // sortedWith is stable, so the reversal above decides the final order of loans
                    // the comparator ranks equal, such as same-rank loans with no crowdfunding
                    // time.
                    splitCachedLoans(sortLoans(response.value?.data))
                            .flatMap {
                                // When every loan already got its summary from the cache, the
                                // exposure request is skipped and the full list is emitted as is.
                                if (it.first.isEmpty()) {
                                    Single.just(it.third)
                                } else {
                                    applyLoanExposure(it)
                                }
                            }
                } else {
                    Single.error(BasicError())
                }

            }
            .flatMap { loans ->
                networkManager.translate(apiService.getOverview())
                    .flatMap { response ->
                        if (response.isSuccess()) {
                            // Overview statistics are refreshed only after the loans are ready; if
                            // this call fails the whole Single errors and the loans are not
                            // emitted.
                            fsManager.getStatsState().copyFrom(response.value)
                            Single.just(loans)
                        } else {
                            Single.error(BasicError())
                        }

                    }
            }
    }

    // Emits (loans without cached exposure, cache key, all loans)
    private fun splitCachedLoans(loans: List<Loan>?): Single<Triple<List<Loan>, String, List<Loan>>> {
        return Single.create<Triple<List<Loan>, String, List<Loan>>> { emitter ->
            val format = SimpleDateFormat("ddMMyyHHmm", Locale.getDefault())

            val now = Calendar.getInstance()

            // The key is the current time to the minute, so cached exposures apply only to calls
            // made in the same minute they were stored; a minute later the lookup misses and every
            // loan goes to the fetch list.
            val key = format.format(now.time)

            // A missing entry for the key gives an empty map, which sends every loan to result.
            val map = fsManager.getLoanExposureMap()[key] ?: emptyMap()

            val result = mutableListOf<Loan>()

            loans?.run {
                if (map.isNotEmpty()) {
                    forEach {
                        // Loans found in the cache get their summary here and are left out of the
                        // fetch list.
                        if (map.containsKey(it.loanId)) {
                            it.summary = map[it.loanId]
                        } else {
                            result.add(it)
                        }
                    }
                } else {
                    result.addAll(this)
                }
            }

            // getLoans never passes null, since sortLoans turns null into an empty list; an empty
            // input yields an empty fetch list, so the exposure call is skipped.
            emitter.onSuccess(Triple(result, key, loans ?: emptyList()))
        }
    }

    private fun applyLoanExposure(triple: Triple<List<Loan>, String, List<Loan>>): Single<List<Loan>> {
        return networkManager.translate(apiService.getLoanExposure())
            .flatMap {
                if (it.isSuccess()) {
                    // The response is indexed by loan id; with duplicate ids associateBy keeps the
                    // last entry.
                    val map = it.data
                        .associateBy(InvestorLoanExposure::loanId)

                    // Summaries are set on the Loan objects themselves, which are the same objects
                    // held in the full list, so returning triple.third carries them; the list
                    // built by map is not used.
                    triple.first.map { loan ->
                        if (map.containsKey(loan.loanId)) {
                            loan.summary = map[loan.loanId]
                        }

                        loan
                    }

                    // The cache keeps only the current minute key: older keys are dropped, and the
                    // stored map holds every exposure the call returned, not just those for the
                    // fetched loans.
                    fsManager.getLoanExposureMap().clear()
                    fsManager.getLoanExposureMap()[triple.second] = map
                    fsManager.saveLoanExposure()

                    Single.just(triple.third)
                } else {
                    Single.error(BasicError())
                }
            }
    }

    private fun sortLoans(loans: List<Loan>?): List<Loan> {
        if (loans == null) {
            return emptyList()
        }
        return loans.sortedWith(LoanSortComparator)
    }

    private fun registerInvestmentLoan(investmentLoan: InvestmentLoan) {
        val investmentId = investmentLoan.investmentId
        val loanId = investmentLoan.loanId

        // Nothing starts if either id is null or a poller already tracks this investment id, so
        // each investment is polled at most once at a time.
        if (investmentId != null &&
            loanIdMap.indexOfValue(investmentId) < 0 &&
            loanId != null
        ) {

            loanIdMap.put(loanId, investmentId)

            val investStatusPoller = InvestStatusPoller(this, investmentLoan)

            // When the poller finishes, the loan is untracked so isSelected turns false, and a
            // CheckInvestmentStatusNoticeEvent carries the poller's result to observers.
            investStatusPoller.start {
                loanIdMap.remove(loanId)
                fsManager.getNoticeManager().post(CheckInvestmentStatusNoticeEvent(it))
            }
        }
    }

    private fun buildPoaUrl(loanId: Long): String {
        return fsManager.getBaseUrl() + "api/v2/me/power_of_attorneys/$loanId"
    }

    override fun getPOAHtmlData(loanId: Long): Single<String> {
        // Downloads the power-of-attorney page for the loan and reads the whole body as one
        // string.
        return fsManager.getNetworkApi().download(buildPoaUrl(loanId))
            .flatMap(ResponseBodyToString)
    }

    override fun registerCallback(investmentLoan: InvestmentLoan) {
        // Removes the loan from the stored list and persists it; a running poller and its
        // loanIdMap entry are left as they are.
        investmentLoans.remove(investmentLoan)
        fsManager.saveInvestmentLoans()
    }

    override fun unregisterCallback(investmentLoan: InvestmentLoan) {
        investmentLoans.add(investmentLoan)
        fsManager.saveInvestmentLoans()
        // After persisting, polling starts, unless registerInvestmentLoan finds the investment id
        // already tracked.
        registerInvestmentLoan(investmentLoan)
    }

    override fun makeInvestmentLoan(
        loanId: Long,
        amount: Long,
        confirmStatus: Boolean?,
        scrollMillis: Long?
    ): Single<StringListResponse> {
        val map = hashMapOf<String, Any>(
            "fundingid" to loanId,
            "amount" to amount,
            "country_id" to fsManager.getCountryType().code
        )

        confirmStatus?.let { map.put("sat_disclaimer_checked", it) }

        // poa_accepted_at is sent in whole seconds; integer division truncates, so 12_345 ms
        // becomes 12. Both optional fields are added only when non-null.
        scrollMillis?.let { map.put("poa_accepted_at", it / 1000) }

        // The request body is a one-element list holding the map.
        return networkManager.translate(apiService.makeInvestmentLoan(listOf(map)))
    }

    override fun isAllocationPending(): Boolean {
        return with(fsManager) {
            (getStatsState().investorExposure ?: 0.0).let {
                // Pending only for Malaysia users with entity code RETAIL whose exposure reaches
                // 50000; a null exposure counts as 0, so null or 49_999.5 gives false and 50_000.0
                // gives true.
                getCountryType() == CurrencyType.TYPE_MALAYSIA && it >= 50000 &&
                        getReviewState().memberEntityCode == "RETAIL"
            }
        }
    }

    /**
     * On success the balance is posted on the notice manager so observers can update; errors pass
     * through with no post.
     */
    override fun getBalances(): Single<DoubleValueResponse> {
        return networkManager.translate(apiService.getBalance())
            .doOnSuccess { response ->
                fsManager.getNoticeManager().post(BalanceNoticeEvent(response.value))
            }
    }

    override fun getLoanStatistics(): Flowable<LoanStatistics> {
        // Emits the cached referral state at once, then the refreshed state and completion once
        // the statistics call succeeds; BUFFER keeps both values if the subscriber is slow.
        return Flowable.create<LoanStatistics>({ emitter ->
            emitter.onNext(fsManager.getReferralState())

            // setDisposable ties the network subscription to the Flowable, so cancelling
            // downstream disposes the request.
            emitter.setDisposable(networkManager.translate(
                apiService.getStatistics(fsManager.getCountryType().code)
            )
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { emitter.onError(it) }) { response ->
                    if (response.isSuccess()) {
                        fsManager.getReferralState().copyFrom(response.value)
                        emitter.onNext(fsManager.getReferralState())
                        emitter.onComplete()
                    } else {
                        // A failed response ends the stream with an error after the cached value
                        // was already emitted.
                        emitter.onError(BasicError())
                    }

                })

        }, BackpressureStrategy.BUFFER)
    }

    override fun optOutAutoAllocation(loanId: Long): Single<BareResponse> {
        return networkManager.translate(
            apiService.optOutAutoAllocation(loanId)
        )
    }

    override fun updateAutoAllocation(loanId: Long, checked: Boolean): Single<EmptyResponse> {
        // Uses the same field names as makeInvestmentLoan but has no amount and goes to the
        // disclaimer endpoint.
        val map = hashMapOf<String, Any>(
            "fundingid" to loanId,
            "country_id" to fsManager.getCountryType().code,
            "sat_disclaimer_checked" to checked
        )

        return networkManager.translate(
            apiService.submitSatDisclaimerStatus(map)
        )
    }

    override fun getAllocationStatus(): String {
        return fsManager.getStatisticUrl() ?: ""
    }

    override fun isSelected(loanId: Long?): Boolean {
        // True only while a status poller for that loan id runs, since entries leave loanIdMap
        // when the poller finishes.
        return loanId != null && loanIdMap.indexOfKey(loanId) >= 0
    }

    override fun getInvestmentDetail(investmentLoanId: String): Single<ValueStatusResponse> {
        return networkManager.translate(apiService.checkInvestmentLoan(investmentLoanId))
    }

    private object ResponseBodyToString : Function<ResponseBody, SingleSource<out String>> {
        override fun apply(body: ResponseBody): SingleSource<out String> {
            // OkHttp's string() reads the whole body into memory and closes it, on the thread that
            // delivers the download result.
            return Single.just(body.string())
        }
    }

    /**
     * Orders loans by ascending statusRank; ties are broken by crowdfunding time, chosen by o1's
     * status: PRE_CF earliest first, ONGOING latest first, while other statuses and loans with a
     * missing time stay tied.
     */
    private object LoanSortComparator : Comparator<Loan> {
        override fun compare(o1: Loan, o2: Loan): Int {

            //  sorted by status
            var diff = o1.statusRank - o2.statusRank

            //  further sorted by time (crowdFundingTime)
            if (diff == 0) {
                val date1 = o1.crowdFundingTime?.parseDate()
                val date2 = o2.crowdFundingTime?.parseDate()

                if (date1 != null && date2 != null) {
                    // Example: if date1 is 90 seconds before date2, PRE_CF gives -90 and puts o1
                    // first, ONGOING gives 90 and puts o1 after; times less than a second apart
                    // tie.
                    diff = when (o1.loanStatus) {
                        LoanStatus.STATUS_PRE_CF -> {
                            ((date1.time - date2.time) / 1000).toInt()
                        }
                        LoanStatus.STATUS_ONGOING -> {
                            ((date2.time - date1.time) / 1000).toInt()
                        }
                        else -> {
                            diff
                        }
                    }
                }
            }

            return diff
        }
    }
}
