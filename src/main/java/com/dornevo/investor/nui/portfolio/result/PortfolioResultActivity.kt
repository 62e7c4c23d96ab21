/*
 * Shows the loans that match a filter the user picked: the results and the filter come from the
 * view model, and the activity renders them in a list whose header restates the filter as a
 * sentence. In initViews the view model's filtered portfolios are copied into a local list, an
 * inner adapter is attached, and an empty-state view is shown when that list has no entries. The
 * adapter's header binder turns the filter into a chain of plain labels and chip-styled text views
 * for a TextFlowView. Each row either counts repayments by state or describes the current
 * repayment, with a grace-period notice for some countries and loan types. Taps on a row or its
 * notes area go through Navigator, and the view model also supplies the country setting and logs
 * analytics events.
 */
package com.dornevo.investor.nui.portfolio.result

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DefaultStatus
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.PaymentState
import com.dornevo.investor.model.RepaymentStatus
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.view.FSRecyclerView
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.TextFlowView
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.formatMonth
import java.util.Date

/**
 * Screen of filtered portfolio results, built on BaseLoadableScreen with ResultViewModelFactory
 * and PortfolioResultViewModel; the base class supplies viewModel and calls initViews, and this
 * class provides the layout, title and up-navigation flag.
 */
class PortfolioResultActivity : BaseLoadableScreen<ResultViewModelFactory, PortfolioResultViewModel>() {

    /**
     * Backing list for ResultAdapter. The adapter reads it directly for its count and items, so it
     * must be filled before the adapter is attached, which initViews does.
     */
    private val results = mutableListOf<Loan2>()

    /**
     * Lazy, so viewModel is first touched when the header is bound rather than at construction.
     * The filter is read once and cached, so later changes to viewModel.filter are not picked up
     * by this property.
     */
    private val filterState: LoanFilter by lazy {
        viewModel.filter
    }

    /**
     * List adapter with one header row, the filter summary, followed by one content row per loan
     * in results; getContentItem indexes results with the position it receives.
     */
    private inner class ResultAdapter : BaseListAdapter<Loan2, ResultViewHolder>() {
        override val contentCount: Int get() = results.size
        override fun getContentItem(position: Int): Loan2 = results[position]
        override val contentLayoutRes: Int get() = R.layout.item_portfolio_result_list
        override val headerLayoutRes: Int get() = R.layout.item_portfolio_result_filter
        override fun createContentHolder(view: View): ResultViewHolder = ResultViewHolder(view)
        override val hasHeader: Boolean get() = true
        /**
         * Builds the header sentence as an ordered list of FSTextViews: TYPE_NORMAL views are
         * plain grey labels and TYPE_PADDING views are chips on bg_card. Example: filter Ongoing,
         * This month, with paid and miss selected gives [loan status label, Ongoing chip,
         * repayment due label, This month chip, repayment status label, paid chip, ",", " or",
         * miss chip]. New views are created on every header bind.
         */
        override fun onHeaderBound(view: View) {
            val pairFilterText = mutableListOf<FSTextView>()
            pairFilterText.apply {
                add(
                    FSTextView(this@PortfolioResultActivity).apply {
                        applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                        text = getString(R.string.lbl_filter_loan_status_post)
                        tag = TextFlowView.TagType.TYPE_NORMAL
                    }
                )
                add(
                    FSTextView(this@PortfolioResultActivity).apply {
                        applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                        setBackgroundResource(R.drawable.bg_card)
                        tag = TextFlowView.TagType.TYPE_PADDING
                        // The when covers every LoanFilterType value, so each loan filter maps to
                        // one localized chip text.
                        text = when (filterState.loanFilter) {
                            LoanFilter.LoanFilterType.TYPE_ALL -> getString(R.string.lbl_portfolio_all_loan)
                            LoanFilter.LoanFilterType.TYPE_ONGOING -> getString(R.string.lbl_portfolio_ongoing)
                            LoanFilter.LoanFilterType.TYPE_COMPLETED -> getString(R.string.lbl_portfolio_completed)
                            LoanFilter.LoanFilterType.TYPE_DEFAULT -> getString(R.string.lbl_portfolio_defaulted)
                        }
                    }
                )
                // Defaulted loans show a default-status part. Every other loan filter shows
                // repayment timing and repayment states instead.
                if (filterState.loanFilter == LoanFilter.LoanFilterType.TYPE_DEFAULT) {
                    add(
                        FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                            text = getString(R.string.lbl_filterResult_defaultStatus)
                            tag = TextFlowView.TagType.TYPE_NORMAL
                        }
                    )
                    // Collected separately so that a comma goes between chips only when both
                    // default sub-statuses are selected. With neither flag set, only the
                    // default-status label appears, with no chip after it.
                    val defaultStatus = mutableListOf<FSTextView>()
                    if (filterState.inRecovery) {
                        defaultStatus.add(
                            FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_GREEN_12)
                                setBackgroundResource(R.drawable.bg_card)
                                tag = TextFlowView.TagType.TYPE_PADDING
                                text = getString(R.string.lbl_filterResult_inRecovery)
                            }
                        )
                    }
                    if (filterState.nonRecoverable) {
                        val nonRecoverable = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_12)
                            setBackgroundResource(R.drawable.bg_card)
                            tag = TextFlowView.TagType.TYPE_PADDING
                            text = getString(R.string.lbl_filterResult_nonRecoverable)
                        }
                        // A comma is added only when the in-recovery chip is already present, so a
                        // lone non-recoverable chip has no leading comma.
                        if (defaultStatus.isNotEmpty())
                            defaultStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        defaultStatus.add(nonRecoverable)
                    }
                    addAll(defaultStatus)
                } else {
                    // The repayment-due label and its chip are always added in this branch,
                    // whatever the states selected below.
                    add(
                        FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                            text = getString(R.string.lbl_filter_repayment_due_post)
                            tag = TextFlowView.TagType.TYPE_NORMAL
                        }
                    )
                    add(
                        FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setBackgroundResource(R.drawable.bg_card)
                            tag = TextFlowView.TagType.TYPE_PADDING
                            text = when (filterState.repaymentFilter) {
                                LoanFilter.RepaymentFilterType.TYPE_ANYTIME -> getString(R.string.lbl_anytime)
                                LoanFilter.RepaymentFilterType.TYPE_THIS_MONTH -> getString(R.string.lbl_this_month)
                                LoanFilter.RepaymentFilterType.TYPE_PAST_MONTH -> getString(R.string.lbl_past_month)
                            }

                        }
                    )
                    // Selected repayment states, separated by commas
                    val repaymentStatus = mutableListOf<FSTextView>()
                    // The first possible state needs no comma check because the list is still
                    // empty here. The states always appear in this fixed order: early repaid,
                    // paid, late repaid, upcoming, in progress, miss, partial repaid, due soon.
                    if (filterState.earlyRepaid)
                        repaymentStatus.add(
                            FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                                setRepaymentState(PaymentState.STATES_EARLY_REPAID, this@PortfolioResultActivity)
                                tag = TextFlowView.TagType.TYPE_PADDING
                            }
                        )
                    if (filterState.paid) {
                        val paid = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_PAID, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        // The same guard repeats for each later state: a comma view goes in before
                        // the chip only when an earlier chip exists, so there is never a leading
                        // comma.
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(paid)
                    }
                    if (filterState.lateRepaid) {
                        val lateRepaid = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_LATE_REPAID, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(lateRepaid)
                    }
                    if (filterState.upcoming) {
                        val upcoming = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_UPCOMING, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(upcoming)
                    }
                    if (filterState.inProgress) {
                        val inProgress = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_IN_PROGRESS, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(inProgress)
                    }
                    if (filterState.miss) {
                        val miss = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_MISS, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(miss)
                    }
                    if (filterState.partialRepaid) {
                        val partialRepaid = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_PARTIAL_REPAID, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(partialRepaid)
                    }
                    // Due soon is the last state checked, so when it is selected it is always the
                    // last chip and the one the "or" below is placed in front of.
                    if (filterState.dueSoon) {
                        val dueSoon = FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE_12)
                            setRepaymentState(PaymentState.STATES_DUE_SOON, this@PortfolioResultActivity)
                            tag = TextFlowView.TagType.TYPE_PADDING
                        }
                        if (repaymentStatus.isNotEmpty())
                            repaymentStatus.add(FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                text = ","
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            })
                        repaymentStatus.add(dueSoon)
                    }

                    // The status label is inserted at index 0 only after all chips are collected,
                    // so the size check below counts this label as well.
                    repaymentStatus.add(
                        0,
                        FSTextView(this@PortfolioResultActivity).apply {
                            applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                            text = getString(R.string.lbl_filter_repayment_status_post)
                            tag = TextFlowView.TagType.TYPE_NORMAL
                        }
                    )
                    // More than one state selected: insert "or" before the last one
                    if (repaymentStatus.size > 2)
                        // Index size - 1 places the word just before the final chip. Example: paid
                        // and miss give [label, paid, ",", miss], size 4, so " or" goes in at
                        // index 3. A single state gives size 2 and no "or"; no states leave only
                        // the label.
                        repaymentStatus.add(
                            repaymentStatus.size - 1,
                            FSTextView(this@PortfolioResultActivity).apply {
                                applyConfig(FSTextView.TextStyle.CONFIG_WHITE60_16)
                                // A space is prepended to the localized word for "or".
                                text = String.format(" %s", getString(R.string.lbl_or))
                                tag = TextFlowView.TagType.TYPE_NORMAL
                            }
                        )
                    addAll(repaymentStatus)
                }
            }
            // Replaces the contents of the header's TextFlowView with the assembled views, in list
            // order.
            view.findViewById<TextFlowView>(R.id.tfv_filter).setTextViews(pairFilterText)
        }
    }

    /**
     * Holds the views of one result row, looked up once when the holder is created. bind must set
     * the visibility of every optional part on each call, because a holder can be reused for
     * another loan.
     */
    private inner class ResultViewHolder(val view: View) : BaseViewHolder<Loan2>(view) {
        private val portfolioId = itemView.findViewById<FSTextView>(R.id.tv_portfolio_id)
        private val borrowerId = itemView.findViewById<FSTextView>(R.id.tv_borrower_id)
        private val investAmount = itemView.findViewById<FSTextView>(R.id.tv_invest_amount)
        private val contentOne: View = itemView.findViewById(R.id.cl_content_one)
        private val contentTwo: View = itemView.findViewById(R.id.cl_content_two)
        private val bottom: View = itemView.findViewById(R.id.cl_bottom)
        private val earlyRepaidLayout: View = itemView.findViewById(R.id.cl_early_repaid)
        private val earlyRepaid: FSTextView = itemView.findViewById(R.id.tv_early_repaid)
        private val paidLayout: View = itemView.findViewById(R.id.cl_paid)
        private val paid: FSTextView = itemView.findViewById(R.id.tv_paid)
        private val lateRepaidLayout: View = itemView.findViewById(R.id.cl_late_repaid)
        private val lateRepaid: FSTextView = itemView.findViewById(R.id.tv_late_repaid)
        private val upcomingLayout: View = itemView.findViewById(R.id.cl_upcoming)
        private val upcoming: FSTextView = itemView.findViewById(R.id.tv_upcoming)
        private val inProgressLayout: View = itemView.findViewById(R.id.cl_in_progress)
        private val missLayout: View = itemView.findViewById(R.id.cl_miss)
        private val inProgress: FSTextView = itemView.findViewById(R.id.tv_in_progress)
        private val miss: FSTextView = itemView.findViewById(R.id.tv_miss)
        private val partialRepaidLayout: View = itemView.findViewById(R.id.cl_partial_repaid)
        private val partialRepaid: FSTextView = itemView.findViewById(R.id.tv_partial_repaid)
        private val dueSoonLayout: View = itemView.findViewById(R.id.cl_due_soon)
        private val dueSoon: FSTextView = itemView.findViewById(R.id.tv_due_soon)
        private val dateDesc: FSTextView = itemView.findViewById(R.id.tv_date_desc)
        private val date: FSTextView = itemView.findViewById(R.id.tv_date)
        private val statusDesc: FSTextView = itemView.findViewById(R.id.tv_status_desc)
        private val status: FSTextView = itemView.findViewById(R.id.tv_status)
        private val gracePeriod: FSTextView = itemView.findViewById(R.id.tv_grace_period)
        private val defaultStatus: FSTextView = itemView.findViewById(R.id.tv_default)

        // Returns whether the overdue date is still within the grace period, its length in days and its end date
        private fun calculateGracePeriod(repaymentDate: Date, country: CurrencyType): Triple<Boolean, Int, String> {
            // Both times are epoch milliseconds, so the comparison below works on plain longs.
            val repaymentTime = repaymentDate.time
            val currentTime = Date().time
            // Grace length in days: 5 for Indonesia, 7 for any other country passed in.
            val gracePeriod = if (country == CurrencyType.TYPE_INDONESIA) 5 else 7
            // Within grace means the deadline has already passed, strictly before now, but by no
            // more than the grace length. Example: Singapore with a deadline 3 days ago is inside
            // the 7-day window; a deadline 8 days ago is not. 86400000 is the number of
            // milliseconds in a day, and 7 * 86400000 = 604800000 still fits in an Int.
            val isWithinGrace = repaymentTime < currentTime && repaymentTime >= currentTime - gracePeriod * 86400000
            // Returns the flag, the grace length in days, and the formatted grace end date
            // (deadline plus the grace days). The end date is an empty string when the deadline is
            // outside grace.
            return Triple(
                    isWithinGrace,
                    gracePeriod,
                    if (isWithinGrace)
                        formatDate(Date(repaymentTime + gracePeriod * 86400000))
                    else
                        ""
            )
        }

        /**
         * A null loan leaves the row unchanged. Otherwise every view is set from the loan, and the
         * branches below pick which panels show.
         */
        override fun bind(data: Loan2?) {
            data?.run {
                portfolioId.text = loanCode
                // The company name is shown for every country except Indonesia.
                if (viewModel.settings != CurrencyType.TYPE_INDONESIA) {
                    borrowerId.visibility = View.VISIBLE
                    borrowerId.text = companyName
                } else {
                    borrowerId.visibility = View.GONE
                }
                // The country setting is passed along with the amount so the amount is formatted
                // for that currency.
                investAmount.setCurrencyAmount(totalInvestment, viewModel.settings)
                when {
                    // Defaulted loans show a default tag and colour the amount: green for in
                    // recovery, yellow for any other sub-status. The else branch resets both, so a
                    // reused row does not keep a default loan's styling.
                    this.status == LoanStatus.STATUS_DEFAULT -> {
                        defaultStatus.visibility = View.VISIBLE
                        if (subStatus == DefaultStatus.STATUS_DEFAULT_IN_RECOVERY) {
                            defaultStatus.text = getString(R.string.lbl_portfolio_inRecovery)
                            investAmount.applyConfig(FSTextView.TextStyle.CONFIG_GREEN_16)
                        } else {
                            defaultStatus.text = getString(R.string.lbl_portfolio_nonRecoverable)
                            investAmount.applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_16)
                        }
                    }
                    else -> {
                        defaultStatus.visibility = View.GONE
                        investAmount.applyConfig(FSTextView.TextStyle.CONFIG_WHITE_16)
                    }
                }

                when {
                    // Without a current repayment the row shows the count panel. Each count row
                    // appears only when its count is non-zero, for example earlyRepaidCount 0
                    // hides the early-repaid row.
                    this.summary.currentRepayment == null -> {
                        contentOne.visibility = View.VISIBLE
                        contentTwo.visibility = View.GONE
                        if (summary.earlyRepaidCount != 0) {
                            earlyRepaid.apply {
                                earlyRepaidLayout.visibility = View.VISIBLE
                                text = summary.earlyRepaidCount.toString()
                            }
                        } else {
                            earlyRepaidLayout.visibility = View.GONE
                        }

                        if (summary.paidCount != 0) {
                            paid.apply {
                                paidLayout.visibility = View.VISIBLE
                                text = summary.paidCount.toString()
                            }
                        } else {
                            paidLayout.visibility = View.GONE
                        }

                        if (summary.lateRepaidCount != 0) {
                            lateRepaid.apply {
                                lateRepaidLayout.visibility = View.VISIBLE
                                text = summary.lateRepaidCount.toString()
                            }
                        } else {
                            lateRepaidLayout.visibility = View.GONE
                        }

                        if (summary.upcomingCount != 0) {
                            upcomingLayout.visibility = View.VISIBLE
                            upcoming.text = summary.upcomingCount.toString()
                        } else {
                            upcomingLayout.visibility = View.GONE
                        }

                        if (summary.inProgressCount != 0) {
                            inProgress.apply {
                                inProgressLayout.visibility = View.VISIBLE
                                text = summary.inProgressCount.toString()
                            }
                        } else {
                            inProgressLayout.visibility = View.GONE
                        }

                        if (summary.missCount != 0) {
                            miss.apply {
                                missLayout.visibility = View.VISIBLE
                                text = summary.missCount.toString()
                            }
                        } else {
                            missLayout.visibility = View.GONE
                        }

                        if (summary.partialRepaidCount != 0) {
                            partialRepaid.apply {
                                partialRepaidLayout.visibility = View.VISIBLE
                                text = summary.partialRepaidCount.toString()
                            }
                        } else {
                            partialRepaidLayout.visibility = View.GONE
                        }

                        if (summary.dueSoonCount != 0) {
                            dueSoon.apply {
                                dueSoonLayout.visibility = View.VISIBLE
                                text = summary.dueSoonCount.toString()
                            }
                        } else {
                            dueSoonLayout.visibility = View.GONE
                        }
                    }
                    else -> {
                        // This branch runs only when currentRepayment was non-null at the when
                        // check above, which the !! below relies on.
                        contentOne.visibility = View.GONE
                        contentTwo.visibility = View.VISIBLE
                        val deadlineDate = summary.currentRepayment!!.deadlineDate
                        // The month text is used in both the repayment-date label and the status
                        // label.
                        val month = formatMonth(deadlineDate)
                        dateDesc.text = String.format(
                                getString(R.string.lbl_portfolio_month_repayment),
                                month
                        )
                        date.text = formatDate(deadlineDate)
                        statusDesc.text =
                                String.format(getString(R.string.lbl_portfolio_month_status),
                                        month)
                        // The summary's payment state sets the status chip. The row's status view
                        // is named explicitly because the loan's own status property is in scope
                        // inside run.
                        summary.paymentState.let {
                            this@ResultViewHolder.status.setRepaymentState(it, this@PortfolioResultActivity)
                            // The grace notice is considered only for an ongoing loan whose
                            // current repayment has a deadline and is still unpaid. In every other
                            // case the notice is hidden.
                            if (this.status == LoanStatus.STATUS_ONGOING && summary.currentRepayment!!.deadline != null
                                    && summary.currentRepayment!!.statusValue == RepaymentStatus.STATUS_UNPAID) {
                                // The loan type comes from the term and the country, and decides
                                // below whether the grace check applies.
                                val type = LoanType.fromCode(this.term, viewModel.settings)
                                // Singapore checks grace for term and property loans, Malaysia
                                // only for term loans, Indonesia for every type. Another country
                                // value leaves the notice's visibility as it already is.
                                when (viewModel.settings) {
                                    CurrencyType.TYPE_SINGAPORE -> {
                                        if (type == LoanType.TYPE_TERM_LOAN || type == LoanType.TYPE_PROPERTY_LOAN) {
                                            val (gracePeriod, graceDay, graceDate) = calculateGracePeriod(
                                                    deadlineDate,
                                                    CurrencyType.TYPE_SINGAPORE
                                            )

                                            if (gracePeriod) {
                                                // The destructured gracePeriod Boolean hides the
                                                // view field of the same name, so the field is
                                                // reached through this@ResultViewHolder.
                                                this@ResultViewHolder.gracePeriod.apply {
                                                    // The grace-period string is filled with the grace
                                                    // length in days and then the formatted end date.
                                                    text =
                                                            String.format(
                                                                    getString(R.string.lbl_grace_period),
                                                                    graceDay,
                                                                    graceDate
                                                            )
                                                    visibility = View.VISIBLE
                                                }
                                            } else {
                                                this@ResultViewHolder.gracePeriod.visibility = View.GONE
                                            }
                                        } else {
                                            this@ResultViewHolder.gracePeriod.visibility = View.GONE
                                        }
                                    }
                                    CurrencyType.TYPE_MALAYSIA -> {
                                        if (type == LoanType.TYPE_TERM_LOAN) {
                                            val (gracePeriod, graceDay, graceDate) = calculateGracePeriod(
                                                    deadlineDate,
                                                    CurrencyType.TYPE_MALAYSIA
                                            )

                                            // Same display rule as Singapore. The grace length
                                            // comes out as 7 days, because only Indonesia gets 5.
                                            if (gracePeriod) {
                                                this@ResultViewHolder.gracePeriod.apply {
                                                    text =
                                                            String.format(
                                                                    getString(R.string.lbl_grace_period),
                                                                    graceDay,
                                                                    graceDate
                                                            )
                                                    visibility = View.VISIBLE
                                                }
                                            } else {
                                                this@ResultViewHolder.gracePeriod.visibility = View.GONE
                                            }
                                        } else {
                                            this@ResultViewHolder.gracePeriod.visibility = View.GONE
                                        }
                                    }
                                    CurrencyType.TYPE_INDONESIA -> {
                                        val (gracePeriod, graceDay, graceDate) = calculateGracePeriod(
                                                deadlineDate,
                                                CurrencyType.TYPE_INDONESIA
                                        )
                                        // For Indonesia the window is 5 days. Example: a deadline
                                        // 2 days ago shows the notice with an end date 5 days
                                        // after the deadline.
                                        if (gracePeriod) {
                                            this@ResultViewHolder.gracePeriod.apply {
                                                text =
                                                        String.format(
                                                                getString(R.string.lbl_grace_period),
                                                                graceDay,
                                                                graceDate
                                                        )
                                                visibility = View.VISIBLE
                                            }
                                        } else {
                                            this@ResultViewHolder.gracePeriod.visibility = View.GONE
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            } else {
                                this@ResultViewHolder.gracePeriod.visibility = View.GONE
                            }
                        }
                    }
                }

                // hasRepaymentNotes is nullable, and == true treats null as no notes, which hides
                // the notes area.
                if (hasRepaymentNotes == true) {
                    bottom.run {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // data is the non-null loan here, so the listener captures the loan
                            // this row was last bound to.
                            openNotes(data)
                        }
                    }
                } else
                    bottom.visibility = View.GONE

                // The listener is set again on each bind, so a tap on a reused row opens the
                // detail for the loan it shows now.
                itemView.setOnClickListener { openDetail(data) }
            }
        }
    }

    /**
     * Opens the portfolio detail screen for the tapped loan.
     */
    private fun openDetail(loan: Loan2) {
        Navigator.openPortfolioDetail(this, loan)
    }

    /**
     * Logs the notes-click analytics event before navigating, then passes the loan's id, code and
     * company name to the note list screen.
     */
    private fun openNotes(loan: Loan2) {
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_VIEW_NOTES_CLICK)
        Navigator.openNoteList(this, loan.loanId, loan.loanCode, loan.companyName)
    }

    override val layoutId: Int get() = R.layout.activity_portfolio_result
    /**
     * Fills results from the view model before creating the adapter, so the first layout already
     * has its rows, then shows the empty-state layout when there are none.
     */
    override fun initViews(bundle: Bundle?) {
        results.addAll(viewModel.filteredPortfolios)
        findViewById<FSRecyclerView>(R.id.rv_portfolio_result_list).run {
            adapter = ResultAdapter()
        }
        findViewById<LinearLayout>(R.id.ll_empty).run {
            // results is a non-null list, so this check amounts to isEmpty: the empty view is
            // visible exactly when there are no results.
            visibility = if (results.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tells the base screen which view model class to obtain.
     */
    override val viewModelClass: Class<PortfolioResultViewModel> get() = PortfolioResultViewModel::class.java

    override val toolbarTitle: String get() = getString(R.string.lbl_portfolio)

    /**
     * Shows the up arrow in the toolbar.
     */
    override fun showHomeAsUp(): Boolean = true

    /**
     * Logs the result-view event on every resume, including when the user returns from a detail or
     * notes screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_FILTER_RESULT_VIEW)
    }
}
