/*
 * Builds the investor's filtered portfolio list from ProfileRepository data. filteredPortfolios
 * takes the tiers and the saved filter, then passes the list through four private filters in turn.
 * Each filter receives the previous step's output and drops loans that fail its test. Along the
 * way the filters write counters, the chosen month's repayment and its state into each loan's
 * summary. Nothing is cached: every read fetches fresh lists from the repository.
 */
package com.dornevo.investor.nui.portfolio.result

import com.dornevo.investor.model.DefaultStatus.STATUS_DEFAULT_IN_RECOVERY
import com.dornevo.investor.model.DefaultStatus.STATUS_DEFAULT_NON_RECOVERABLE
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.model.LoanFilter.LoanFilterType
import com.dornevo.investor.model.LoanFilter.LoanFilterType.TYPE_DEFAULT
import com.dornevo.investor.model.LoanFilter.RepaymentFilterType
import com.dornevo.investor.model.LoanFilter.RepaymentFilterType.TYPE_ANYTIME
import com.dornevo.investor.model.LoanFilter.RepaymentFilterType.TYPE_PAST_MONTH
import com.dornevo.investor.model.LoanFilter.RepaymentFilterType.TYPE_THIS_MONTH
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.PaymentState
import com.dornevo.investor.model.PaymentState.STATES_DUE_SOON
import com.dornevo.investor.model.PaymentState.STATES_EARLY_REPAID
import com.dornevo.investor.model.PaymentState.STATES_IN_PROGRESS
import com.dornevo.investor.model.PaymentState.STATES_LATE_REPAID
import com.dornevo.investor.model.PaymentState.STATES_MISS
import com.dornevo.investor.model.PaymentState.STATES_PAID
import com.dornevo.investor.model.PaymentState.STATES_PARTIAL_REPAID
import com.dornevo.investor.model.PaymentState.STATES_UPCOMING
import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.ProfileRepository
import com.dornevo.investor.util.toMonthYear as monthYear
import java.util.Date

class PortfolioResultViewModel(repo: ProfileRepository): RepoViewModel(repo) {

    override val repo: ProfileRepository = repo

    val settings
        get() = repo.getUser()

    /**
     * Read anew on each access; used as the LoanFilter holding the status type, the period type
     * and every state flag.
     */
    val filter
        get() = repo.getProfile()

    /**
     * Recomputed on every read and mutates each loan's summary in place. Order matters:
     * filterByStatus resets summaries, filterByPeriod sets summary.currentRepayment, filterByRepaymentStates
     * reads it, and filterDefaults adds its counts last.
     */
    val filteredPortfolios: List<Loan2>
        get() {

            // Captured once so all four steps and the final sort see the same filter.
            val screen = filter
            var portfolios = repo.getTiers()

            portfolios = filterByStatus(portfolios, screen.loanFilter)
            portfolios = filterByPeriod(portfolios, screen.repaymentFilter)
            portfolios = filterByRepaymentStates(portfolios, screen)
            portfolios = filterDefaults(portfolios, screen)

            return when(screen.repaymentFilter) {
                // After a month filter every remaining loan has a currentRepayment, so these
                // results run from earliest to latest deadline; other modes keep the repository
                // order.
                TYPE_THIS_MONTH, TYPE_PAST_MONTH -> portfolios.sortedBy { it.summary.currentRepayment?.deadlineDate?.time }
                else -> portfolios
            }
        }

    /**
     * Acts only for TYPE_DEFAULT. It counts in-recovery loans in overdueCount and non-recoverable
     * ones in closedCount when their option is on, and keeps loans where either count is non-zero;
     * any other type gets the input list back.
     */
    private fun filterDefaults(list: List<Loan2>, screen: LoanFilter): List<Loan2> {

        var newList = list

        // Loans reaching this point have already passed the repayment-state filter, so a default
        // loan needs both a matching state and a matching sub-status.
        if (screen.loanFilter == TYPE_DEFAULT) {

            newList = mutableListOf()

            list.forEach { loan ->

                var relevant = false

                when {
                    screen.inRecovery && loan.subStatus == STATUS_DEFAULT_IN_RECOVERY -> loan.summary.overdueCount++
                }

                when {
                    screen.nonRecoverable && loan.subStatus == STATUS_DEFAULT_NON_RECOVERABLE -> loan.summary.closedCount++
                }

                // Example: an in-recovery loan with only nonRecoverable switched on adds to
                // neither count and, with both at zero, is dropped.
                if (loan.summary.overdueCount != 0 || loan.summary.closedCount != 0) relevant = true

                // The cast relies on newList having been replaced by a mutable list earlier in
                // this branch.
                if (relevant) (newList as MutableList<Loan2>).add(loan)

            }
        }
        return newList
    }

    /**
     * Keeps loans whose status matches the chosen type, or all loans for TYPE_ALL. It resets the
     * summary of every loan it sees, dropped ones included, so each read starts from reset
     * summaries.
     */
    private fun filterByStatus(list: List<Loan2>, loanFilterType: LoanFilterType): List<Loan2> {

        val newList = mutableListOf<Loan2>()

        list.forEach { loan ->

            var relevant = false
            loan.summary.reset()

            when(loanFilterType) {

                LoanFilterType.TYPE_ALL -> {
                    relevant = true
                }
                LoanFilterType.TYPE_ONGOING -> {
                    if (loan.status == LoanStatus.STATUS_ONGOING) relevant = true
                }
                LoanFilterType.TYPE_COMPLETED -> {
                    if (loan.status == LoanStatus.STATUS_COMPLETE) relevant = true
                }
                LoanFilterType.TYPE_DEFAULT -> {
                    if (loan.status == LoanStatus.STATUS_DEFAULT) relevant = true
                }

            }

            if (relevant) newList.add(loan)

        }

        return newList
    }

    /**
     * For the two month filters, stores in summary.currentRepayment the first actualData entry due
     * in that month and keeps only loans that have one. Any other non-anytime value keeps no
     * loans.
     */
    private fun filterByPeriod(list: List<Loan2>, repaymentFilterType: RepaymentFilterType): List<Loan2> {

        return if (repaymentFilterType == TYPE_ANYTIME) {

            // With "anytime", summary.currentRepayment is left as reset and no loan is dropped.
            list

        } else {

            val newList = mutableListOf<Loan2>()

            list.forEach { loan ->

                var relevant = false

                when(repaymentFilterType) {

                    TYPE_THIS_MONTH -> {

                        // monthYear yields (month, year); the wrap in the past-month branch shows
                        // months run from 0 to 11.
                        val pair = Date().monthYear()

                        val month = pair.first
                        val year = pair.second

                        // firstOrNull takes the earliest match in actualData order, so a second
                        // repayment in the same month is never looked at.
                        loan.summary.currentRepayment = loan.actualData
                                .firstOrNull { repayment ->

                                    val (monthM, yearM) = repayment.deadlineDate.monthYear()

                                    month == monthM && year == yearM
                                }

                        relevant = loan.summary.currentRepayment != null
                    }

                    TYPE_PAST_MONTH -> {

                        val pair = Date().monthYear()

                        val month = pair.first
                        val year = pair.second

                        loan.summary.currentRepayment = loan.actualData
                                .firstOrNull { repayment ->

                                    val (monthM, yearM) = repayment.deadlineDate.monthYear()
                                    // Gives the month before today: month 4 gives (3, year), and
                                    // month 0 wraps to (11, year - 1). It is recomputed for every
                                    // entry but is the same within one read.
                                    val (earlierMonth, earlierYear) = when {
                                        month > 0 -> Pair(month - 1, year)
                                        else -> Pair(11, year - 1)
                                    }

                                    earlierMonth == monthM && earlierYear == yearM
                                }

                        relevant = loan.summary.currentRepayment != null
                    }

                    else -> {}
                }

                if (relevant) newList.add(loan)
            }

            newList
        }
    }

    /**
     * Decides membership by repayment state using the flags in screen. With TYPE_ANYTIME it
     * classifies every actualData entry and counts the enabled states; otherwise it judges only
     * the currentRepayment chosen by filterByPeriod.
     */
    private fun filterByRepaymentStates(list: List<Loan2>, screen: LoanFilter): List<Loan2> {

        val newList = mutableListOf<Loan2>()

        list.forEach { loan ->

            var relevant = false
            // lateinit suffices because each branch assigns state before reading it.
            lateinit var state : PaymentState

            if (screen.repaymentFilter == TYPE_ANYTIME) {

                // Each entry is resolved against its own deadline, and it raises at most one
                // counter because each when tests a different state.
                loan.actualData.forEach {
                    state = it.statusValue.resolveState(it.deadlineDate)

                    when {
                        screen.earlyRepaid && state == STATES_EARLY_REPAID -> loan.summary.earlyRepaidCount++
                    }

                    when {
                        screen.paid && state == STATES_PAID -> loan.summary.paidCount++
                    }

                    when {
                        screen.lateRepaid && state == STATES_LATE_REPAID -> loan.summary.lateRepaidCount++
                    }

                    when {
                        screen.upcoming && state == STATES_UPCOMING -> loan.summary.upcomingCount++
                    }

                    when {
                        screen.inProgress && state == STATES_IN_PROGRESS -> loan.summary.inProgressCount++
                    }

                    when {
                        screen.miss && state == STATES_MISS -> loan.summary.missCount++
                    }

                    when {
                        screen.partialRepaid && state == STATES_PARTIAL_REPAID -> loan.summary.partialRepaidCount++
                    }

                    when {
                        screen.dueSoon && state == STATES_DUE_SOON -> loan.summary.dueSoonCount++
                    }

                }

                // Kept when any enabled state occurred. Example: entries PAID, PAID, MISS with
                // only miss on give missCount 1 and leave paidCount untouched, so the loan stays.
                if (loan.summary.earlyRepaidCount != 0 || loan.summary.paidCount != 0 ||
                                loan.summary.lateRepaidCount != 0 || loan.summary.upcomingCount != 0 ||
                                loan.summary.inProgressCount != 0 || loan.summary.missCount != 0 ||
                                loan.summary.partialRepaidCount != 0 || loan.summary.dueSoonCount != 0) {

                    relevant = true

                }

            } else {

                // Non-null only for loans that passed a month filter; a null here drops the loan.
                val record = loan.summary.currentRepayment

                if (record != null) {

                    state = record.statusValue.resolveState(record.deadlineDate)

                    // Stored in month modes even for loans that the check below then rejects.
                    loan.summary.paymentState = state
                    // Matches when the record's state is enabled; a state whose flag is off, or
                    // one not listed, drops the loan.
                    when {
                        screen.earlyRepaid && state == STATES_EARLY_REPAID
                                || screen.paid && state == STATES_PAID
                                || screen.lateRepaid && state == STATES_LATE_REPAID
                                || screen.upcoming && state == STATES_UPCOMING
                                || screen.inProgress && state == STATES_IN_PROGRESS
                                || screen.miss && state == STATES_MISS
                                || screen.partialRepaid && state == STATES_PARTIAL_REPAID
                                || screen.dueSoon && state == STATES_DUE_SOON  -> {

                            relevant = true
                        }
                    }
                }
            }

            if (relevant) newList.add(loan)

        }

        return newList
    }
}
