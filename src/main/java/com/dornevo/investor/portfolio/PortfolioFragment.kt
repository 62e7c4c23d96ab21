/*
 * Shows the investor's loans as a pull-to-refresh list with four filter chips (all, ongoing,
 * defaulted, completed) and a sticky header per group. Loads start from onViewReady or a swipe
 * through viewModel.loadPortfolios. Each PortfolioFragmentData result stops the spinner in
 * isCustomHandled, and in onBaseData a non-null list replaces allItems and calls updateList.
 * updateList rebuilds filteredItems for the current filterType, updates the chips and empty view,
 * and notifies PortfolioAdapter, which reads filteredItems directly. PortfolioViewHolder binds
 * each loan card, including the grace-period label and the notes footer.
 */
package com.dornevo.investor.portfolio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DefaultStatus
import com.dornevo.investor.model.DueType
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanFilter.LoanFilterType
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.RepaymentStatus
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.nui.hall.HallNavigator
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.portfolio.state.PortfolioFragmentData
import com.dornevo.investor.portfolio.state.PortfolioResult
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.formatMonthYear
import com.dornevo.investor.util.apiDateToDate as parseDate
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import kotlinx.android.synthetic.main.fragment_portfolio.*
import kotlinx.android.synthetic.main.item_portfolio_header.view.*
import kotlinx.android.synthetic.main.item_portfolio_list.view.*
import java.util.Date

/**
 * A hall tab fragment backed by PortfolioViewModel; hallHandler reports it as TAB_PORTFOLIO.
 */
class PortfolioFragment : HallFragment<PortfolioResult, PortfolioViewModelFactory, PortfolioViewModel>() {

    companion object {
        fun create(): PortfolioFragment = PortfolioFragment()

        /**
         * first says whether a filter request is waiting; second is an index as understood by
         * selectFilter (0 all, 1 ongoing, 2 completed, 3 default). It lives in the companion, so
         * every instance shares it. onBaseData consumes it after data arrives, and selectFilter
         * resets it to (false, -1).
         */
        var pendingFilter = Pair(false, -1)
    }

    /**
     * Set only when the host activity implements HallNavigator, and cleared in onDetach. While it
     * is null the browse button does nothing.
     */
    private var hallListener: HallNavigator? = null

    /**
     * Becomes true on the first non-null portfolio list and is never reset. updateList assigns an
     * empty view only once it is true, so no "empty" message shows before the first load
     * completes.
     */
    private var hasData = false
    /**
     * Starts at TYPE_ALL and is changed only by onFilterSelected.
     */
    private var filterType = LoanFilterType.TYPE_ALL

    override fun getViewModelClass() = PortfolioViewModel::class.java

    // region private data

    private val allItems = mutableListOf<Loan2>()
    /**
     * The subset of allItems that the adapter shows, rebuilt by updateList. The adapter indexes
     * this list directly, so any change to it must be followed by a notify call.
     */
    private val filteredItems = mutableListOf<Loan2>()

    /**
     * Orders loans by repayment deadline with the arguments swapped, so later deadlines come
     * first: deadlines on the 5th and the 1st sort as 5th, then 1st. compareValues ranks null
     * below any value, so after the swap, loans with no repayment or no deadline go to the end.
     */
    private class DueDateComparator : Comparator<Loan2> {
        override fun compare(o1: Loan2, o2: Loan2) = compareValues(
            o2.repayment?.deadlineDate?.time,
            o1.repayment?.deadlineDate?.time
        )

    }

    // endregion

    private val adapter = PortfolioAdapter()

    /**
     * Keeps a reference to the host only if it can switch hall tabs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is HallNavigator) {
            hallListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_portfolio, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        hallListener = null
    }

    override fun onStop() {
        super.onStop()

        // Clears the spinner so a load that is still pending when the screen stops does not leave
        // it spinning.
        srl_portfolio_list.isRefreshing = false
    }

    /**
     * The same adapter drives both the rows and the sticky header decoration. The spinner is
     * switched on before any data exists. That marks the initial load, and because the filter and
     * browse handlers check isRefreshing, they are disabled until data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rv_portfolio_list.adapter = adapter
        rv_portfolio_list.addItemDecoration(StickyRecyclerHeadersDecoration(adapter))

        srl_portfolio_list.setOnRefreshListener {
            viewModel.loadPortfolios()
        }

        // Also runs a first updateList. With hasData still false, this only sets the chip
        // selection over an empty list.
        setupFilterClicks()

        srl_portfolio_list.isRefreshing = true

        btn_browse.setOnClickListener {
            // Tab switching is ignored while a load is running.
            if (!srl_portfolio_list.isRefreshing) {
                hallListener?.selectTab(HallTab.TAB_CROWDFUNDING)
            }
        }
    }

    /**
     * Each chip logs its own analytics event and then hands its filter type to onFilterSelected.
     */
    private fun setupFilterClicks() {
        cl_filter_ongoing.setOnClickListener { v ->
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_ONGOING_CLICK)
            onFilterSelected(v, LoanFilterType.TYPE_ONGOING)
        }

        cl_filter_default.setOnClickListener { v ->
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DEFAULTED_CLICK)
            onFilterSelected(v, LoanFilterType.TYPE_DEFAULT)
        }

        cl_filter_completed.setOnClickListener { v ->
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_COMPLETED_CLICK)
            onFilterSelected(v, LoanFilterType.TYPE_COMPLETED)
        }

        cl_filter_all.setOnClickListener { v ->
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_ALL_LOANS_CLICK)
            onFilterSelected(v, LoanFilterType.TYPE_ALL)
        }

        updateList()
    }

    /**
     * While a refresh runs, the filter change is ignored but both scrolls still happen. Tapping
     * the chip that is already active skips the rebuild. v is the tapped chip, used to scroll the
     * chip bar.
     */
    private fun onFilterSelected(v: View, type: LoanFilterType) {
        if (!srl_portfolio_list.isRefreshing) {
            if (filterType != type) {
                filterType = type
                updateList()
            }
        }

        scrollToTop()
        scrollToSelected(v)
    }

    /**
     * Posted so it runs after layout. It scrolls the horizontal chip bar until the chip's left
     * edge sits one fs_margin_16 margin from the start.
     */
    private fun scrollToSelected(v: View) {
        hsc_top.post {
            hsc_top.smoothScrollTo(
                (v.left - resources.getDimension(R.dimen.fs_margin_16)).toInt(),
                0
            )
        }
    }

    /**
     * SNAP_TO_START aligns item 0 with the top instead of just making it visible. If the list has
     * no layout manager, nothing scrolls.
     */
    private fun scrollToTop() {
        val scroller: LinearSmoothScroller =
            object : LinearSmoothScroller(requireActivity()) {
                override fun getVerticalSnapPreference(): Int {
                    return LinearSmoothScroller.SNAP_TO_START
                }
            }
        scroller.targetPosition = 0
        rv_portfolio_list.layoutManager?.startSmoothScroll(scroller)
    }

    /**
     * Hides both empty views, then marks exactly one chip as selected. TYPE_ALL uses cl_empty as
     * the empty view; each other filter uses ll_empty, with a title built from that status's
     * label. Finally it rebuilds filteredItems and refreshes the adapter.
     */
    private fun updateList() {
        cl_empty.visibility = View.GONE
        ll_empty.visibility = View.GONE
        when (filterType) {
            LoanFilterType.TYPE_ALL -> {
                cl_filter_all.isSelected = true
                cl_filter_completed.isSelected = false
                cl_filter_default.isSelected = false
                cl_filter_ongoing.isSelected = false

                // Before the first data, no empty view is assigned, so an empty list shows no
                // placeholder.
                if (hasData) rv_portfolio_list.emptyView = cl_empty
            }
            LoanFilterType.TYPE_COMPLETED -> {
                cl_filter_all.isSelected = false
                cl_filter_completed.isSelected = true
                cl_filter_default.isSelected = false
                cl_filter_ongoing.isSelected = false

                if (hasData) {
                    rv_portfolio_list.emptyView = ll_empty
                    // The shared filter-title string is filled with the label of
                    // LoanStatus.STATUS_COMPLETE; the other two branches differ only in the status
                    // used.
                    tv_empty.text = String.format(
                        getString(R.string.lbl_empty_portfolio_filter_title),
                        getString(LoanStatus.STATUS_COMPLETE.getLabelRes())
                    )
                }
            }
            LoanFilterType.TYPE_DEFAULT -> {
                cl_filter_all.isSelected = false
                cl_filter_completed.isSelected = false
                cl_filter_default.isSelected = true
                cl_filter_ongoing.isSelected = false

                if (hasData) {
                    rv_portfolio_list.emptyView = ll_empty
                    tv_empty.text = String.format(
                        getString(R.string.lbl_empty_portfolio_filter_title),
                        getString(LoanStatus.STATUS_DEFAULT.getLabelRes())
                    )
                }
            }
            LoanFilterType.TYPE_ONGOING -> {
                cl_filter_all.isSelected = false
                cl_filter_completed.isSelected = false
                cl_filter_default.isSelected = false
                cl_filter_ongoing.isSelected = true

                if (hasData) {
                    rv_portfolio_list.emptyView = ll_empty
                    tv_empty.text = String.format(
                        getString(R.string.lbl_empty_portfolio_filter_title),
                        getString(LoanStatus.STATUS_ONGOING.getLabelRes())
                    )
                }
            }
        }

        // update list item
        filteredItems.clear()
        // Each filter keeps the loans whose status equals one LoanStatus. Loans with any other
        // status appear only under TYPE_ALL.
        val items = allItems.filter { item ->
            when (filterType) {
                LoanFilterType.TYPE_ALL -> true
                LoanFilterType.TYPE_COMPLETED -> item.status == LoanStatus.STATUS_COMPLETE
                LoanFilterType.TYPE_DEFAULT -> item.status == LoanStatus.STATUS_DEFAULT
                LoanFilterType.TYPE_ONGOING -> item.status == LoanStatus.STATUS_ONGOING
            }
        }
        filteredItems.addAll(items)

        // Only the completed list is reordered; other filters keep the order of allItems as
        // loaded.
        if (filterType == LoanFilterType.TYPE_COMPLETED) {
            if (filteredItems.size > 1) {
                filteredItems.sortWith(DueDateComparator())
            }
        }

        // A full notify, because the whole list has been replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Starts the first load once the base class reports the view model is ready.
     */
    override fun onViewReady() {
        viewModel.loadPortfolios()
    }

    /**
     * Stops the spinner for every PortfolioFragmentData, including one whose portfolios is null.
     * Returning false leaves the result not marked as handled here.
     */
    override fun isCustomHandled(baseData: PortfolioResult): Boolean {
        when (baseData) {
            is PortfolioFragmentData -> {
                srl_portfolio_list.isRefreshing = false
            }
        }

        return false
    }

    /**
     * A null portfolios list is ignored entirely, so hasData and the shown list stay as they were.
     * The chip bar is made visible once a non-empty list arrives and is not hidden here again.
     */
    override fun onBaseData(baseData: PortfolioResult) {
        when (baseData) {
            is PortfolioFragmentData -> {
                baseData.portfolios?.let { portfolios ->
                    hasData = true
                    allItems.clear()
                    allItems.addAll(portfolios)

                    if (allItems.isNotEmpty()) {
                        hsc_top.visibility = View.VISIBLE
                    }

                    updateList()

                    // This must be off before selectFilter runs, because onFilterSelected ignores
                    // filter changes while refreshing.
                    srl_portfolio_list.isRefreshing = false

                    if (pendingFilter.first) {
                        selectFilter(pendingFilter.second)
                    }
                }
            }
        }
    }

    /**
     * Simulates a tap on the matching chip, so the analytics event and scrolling happen just as
     * for a user tap. Indexes outside 0 to 3 click nothing, yet the pending request is still
     * cleared.
     */
    fun selectFilter(index: Int) {
        when (index) {
            0 -> cl_filter_all.callOnClick()
            1 -> cl_filter_ongoing.callOnClick()
            2 -> cl_filter_completed.callOnClick()
            3 -> cl_filter_default.callOnClick()
        }

        pendingFilter = Pair(false, -1)
    }

    /**
     * Exposes whether a portfolio list has been received at least once.
     */
    fun hasData() = hasData

    /**
     * Logs the tap before opening the detail screen for this loan.
     */
    private fun showDetail(item: Loan2) {
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DETAIL_CLICK)
        Navigator.openPortfolioDetail(requireActivity(), item)
    }

    /**
     * Opens the notes list using the loan's id, code and company name.
     */
    private fun showNotes(item: Loan2) {
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_VIEW_NOTES_CLICK)
        Navigator.openNoteList(context, item.loanId, item.loanCode, item.companyName)
    }

    override val hallHandler get() = HallTab.TAB_PORTFOLIO

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Serves filteredItems as content. Rows use item_portfolio_list and header views use
     * item_portfolio_header.
     */
    private inner class PortfolioAdapter : BaseListAdapter<Loan2, PortfolioViewHolder>() {
        override val contentCount get() = filteredItems.size

        override fun getContentItem(position: Int) = filteredItems[position]

        override val contentLayoutRes get() = R.layout.item_portfolio_list

        override fun createContentHolder(view: View) = PortfolioViewHolder(view)

        /**
         * Sets the title to the loan's status label. tv_content is shown only for defaulted loans.
         */
        override fun onContentBound(view: View, model: Loan2) {
            view.tv_title.text = getString(model.status.getLabelRes())

            if (model.status == LoanStatus.STATUS_DEFAULT) {
                view.tv_content.visibility = View.VISIBLE
            } else {
                view.tv_content.visibility = View.GONE
            }
        }

        override val defaultLayoutRes get() = R.layout.item_portfolio_header

        /**
         * Derives an id from the hash of the status's secondary label, so loans with the same
         * label share an id. An empty label gives -1.
         */
        override fun getItemId(position: Int): Long {
            val text = getContentItem(position).status.getSecondaryLabel()
            return if (text.isEmpty()) -1
            else text.hashCode().toLong()
        }
    }

    /**
     * Looks up child views once per holder. Because holders are recycled, bind sets each
     * visibility and listener again on every call.
     */
    inner class PortfolioViewHolder(val view: View) : BaseViewHolder<Loan2>(view) {
        private val tvPortfolioId: FSTextView = view.tv_portfolio_id
        private val tvBorrowerId: FSTextView = view.tv_borrower_id
        private val tvInvestAmount: FSTextView = view.tv_invest_amount

        private val clMiddle: View = view.cl_middle

        private val clBottom: View = view.cl_bottom
        private val clBottomRestructured = view.cl_bottom_restructured

        private val clRepayment: View = view.cl_repayment
        private val tvProgress: FSTextView = view.tv_progress
        private val tvRepaymentStatus: FSTextView = view.tv_repayment_status
        private val tvRepaymentTitle: FSTextView = view.tv_repayment_title
        private val tvRepaymentDate: FSTextView = view.tv_repayment_date
        private val tvStatus: FSTextView = view.tv_status

        private val clDefault: View = view.cl_default
        private val tvDefaultAmount: FSTextView = view.tv_default_amount
        private val tvGracePeriod: FSTextView = view.tv_grace_period

        private val lblViewRestructureNote: FSTextView = view.lbl_view_restructure_note

        private val tvDefault: FSTextView = view.tv_default

        /**
         * The window is 5 days for Indonesia and 7 elsewhere. isGrace is true when the deadline is
         * in the past but no more than the window ago. Example: a deadline 3 days ago with a 7-day
         * window gives true, and graceDate is the deadline plus 7 days, formatted, which is 4 days
         * from now. Outside the window the date string is empty.
         */
        private fun calcGracePeriod(date: Date, currencyType: CurrencyType): Triple<Boolean, Int, String> {
            val today = Date().time
            val diff = date.time

            val graceRange = (if (currencyType == CurrencyType.TYPE_INDONESIA) 5 else 7)
            // 86400000 ms = one day
            val isGrace = diff < today && diff >= today - (graceRange * 86400000)
            val graceDate = if (isGrace) {
                val newDate = Date(diff + (graceRange * 86400000))
                formatDate(newDate)
            } else {
                ""
            }

            return Triple(isGrace, graceRange, graceDate)
        }

        override fun bind(model: Loan2?) {
            tvPortfolioId.text = model?.loanCode

            // The company name is hidden for Indonesia and shown for every other country.
            if (viewModel.countryType != CurrencyType.TYPE_INDONESIA) {
                tvBorrowerId.visibility = View.VISIBLE
                tvBorrowerId.text = model?.companyName
            } else {
                tvBorrowerId.visibility = View.GONE
            }

            tvInvestAmount.setCurrencyAmount(model?.totalInvestment, viewModel.countryType)

            // For defaulted loans, the investment amount is green when the loan is in recovery and
            // yellow otherwise, and tvDefault names the case. All other loans get white text with
            // the label hidden.
            if (model?.status == LoanStatus.STATUS_DEFAULT) {
                tvDefault.visibility = View.VISIBLE
                if (model.subStatus == DefaultStatus.STATUS_DEFAULT_IN_RECOVERY) {
                    tvDefault.text = getString(R.string.lbl_portfolio_inRecovery)
                    tvInvestAmount.applyConfig(FSTextView.TextStyle.CONFIG_GREEN_16)
                } else {
                    tvDefault.text = getString(R.string.lbl_portfolio_nonRecoverable)
                    tvInvestAmount.applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_16)
                }
            } else {
                tvDefault.visibility = View.GONE
                tvInvestAmount.applyConfig(FSTextView.TextStyle.CONFIG_WHITE_16)
            }

            // Tapping anywhere on the card opens the loan's detail screen.
            view.setOnClickListener {
                showDetail(model!!)
            }

            // Reset first so a recycled holder never keeps a previous loan's grace label. The
            // branches below only show it when it applies.
            tvGracePeriod.visibility = View.GONE

            when {
                (model?.status == LoanStatus.STATUS_ONGOING ||
                        model?.status == LoanStatus.STATUS_COMPLETE ||
                        model?.status == LoanStatus.STATUS_DEFAULT) -> {
                    // A loan with no repayment data hides the whole middle section, whatever its
                    // status.
                    if (model.repayment == null) {
                        clMiddle.visibility = View.GONE
                    } else if (model.status == LoanStatus.STATUS_DEFAULT) {
                        // Defaulted loans show the net repayment amount in the default block
                        // instead of the repayment rows.
                        clMiddle.visibility = View.VISIBLE
                        tvProgress.visibility = View.GONE

                        clRepayment.visibility = View.GONE
                        clDefault.visibility = View.VISIBLE
                        tvDefaultAmount.setCurrencyAmount(model.repayment?.netRepayment, viewModel.countryType)
                    } else {
                        clMiddle.visibility = View.VISIBLE
                        tvProgress.visibility = View.GONE

                        clRepayment.visibility = View.VISIBLE
                        clDefault.visibility = View.GONE

                        // update the repayment details
                        val repayment = model.repayment!!
                        // With no deadline, the current date stands in, so the month, date and
                        // state are all computed from today.
                        val date = repayment.deadline?.let { it.parseDate() } ?: Date()
                        val month = formatMonthYear(date)

                        // TYPE_DEFAULT leaves the title blank; current and late repayments name
                        // the month, formatted by formatMonthYear.
                        tvRepaymentTitle.text = when (model.repaymentType) {
                            DueType.TYPE_LAST -> getString(R.string.lbl_portfolio_last_repayment)
                            DueType.TYPE_FIRST -> getString(R.string.lbl_portfolio_first_repayment)
                            DueType.TYPE_DEFAULT -> ""
                            DueType.TYPE_CURRENT, DueType.TYPE_LATE ->
                                String.format(getString(R.string.lbl_portfolio_month_repayment), month)
                        }

                        tvRepaymentDate.text = formatDate(date)
                        tvRepaymentStatus.text = String.format(getString(R.string.lbl_portfolio_month_status), month)
                        // The shown state comes from the repayment status resolved against the
                        // deadline date.
                        tvStatus.setRepaymentState(repayment.statusValue.resolveState(date), context!!)

                        // A grace label is considered only for ongoing, unpaid repayments with a
                        // real deadline, never for the fallback date.
                        if (model.status == LoanStatus.STATUS_ONGOING && repayment.deadline != null &&
                            repayment.statusValue == RepaymentStatus.STATUS_UNPAID) {
                            // The loan type is used only in the Singapore and Malaysia branches.
                            val type = LoanType.fromCode(model.term, viewModel.countryType)

                            when (viewModel.countryType) {
                                // Singapore applies the grace window to term and property loans.
                                CurrencyType.TYPE_SINGAPORE -> {
                                    if (type == LoanType.TYPE_TERM_LOAN || type == LoanType.TYPE_PROPERTY_LOAN) {
                                        val (isGrace, dayRange, graceDate) = calcGracePeriod(
                                            date,
                                            CurrencyType.TYPE_SINGAPORE
                                        )

                                        if (isGrace) {
                                            tvGracePeriod.text =
                                                String.format(getString(R.string.lbl_grace_period), dayRange, graceDate)
                                            tvGracePeriod.visibility = View.VISIBLE
                                        } else {
                                            tvGracePeriod.visibility = View.GONE
                                        }
                                    } else {
                                        tvGracePeriod.visibility = View.GONE
                                    }
                                }
                                // Malaysia applies the grace window to term loans only.
                                CurrencyType.TYPE_MALAYSIA -> {
                                    if (type == LoanType.TYPE_TERM_LOAN) {
                                        val (isGrace, dayRange, graceDate) = calcGracePeriod(
                                            date,
                                            CurrencyType.TYPE_MALAYSIA
                                        )

                                        if (isGrace) {
                                            tvGracePeriod.text =
                                                String.format(getString(R.string.lbl_grace_period), dayRange, graceDate)
                                            tvGracePeriod.visibility = View.VISIBLE
                                        } else {
                                            tvGracePeriod.visibility = View.GONE
                                        }
                                    } else {
                                        tvGracePeriod.visibility = View.GONE
                                    }
                                }
                                // Indonesia applies it to every loan type, using the 5-day window.
                                CurrencyType.TYPE_INDONESIA -> {
                                    val (isGrace, dayRange, graceDate) = calcGracePeriod(
                                        date,
                                        CurrencyType.TYPE_INDONESIA
                                    )

                                    if (isGrace) {
                                        tvGracePeriod.text =
                                            String.format(getString(R.string.lbl_grace_period), dayRange, graceDate)
                                        tvGracePeriod.visibility = View.VISIBLE
                                    } else {
                                        tvGracePeriod.visibility = View.GONE
                                    }
                                }
                                else -> {
                                }
                            }
                        } else {
                            tvGracePeriod.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    // any other status: show progress only
                    clMiddle.visibility = View.VISIBLE
                    view.tv_progress.visibility = View.VISIBLE

                    clRepayment.visibility = View.GONE
                    clDefault.visibility = View.GONE
                }
            }

            // A restructured loan replaces the normal footer with the restructured one. Its note
            // link and tap handler appear only when repayment notes exist. A normal loan shows its
            // footer only when notes exist.
            if (model?.restructured == true) {
                clBottomRestructured.visibility = View.VISIBLE
                if (model.hasRepaymentNotes == true) {
                    lblViewRestructureNote.visibility = View.VISIBLE
                    clBottomRestructured.setOnClickListener {
                        showNotes(model)
                    }
                } else {
                    lblViewRestructureNote.visibility = View.GONE
                    // The listener is removed so a recycled holder cannot open the notes of a loan
                    // it showed earlier.
                    clBottomRestructured.setOnClickListener(null)
                }
                clBottom.visibility = View.GONE
            } else {
                clBottomRestructured.visibility = View.GONE
                if (model?.hasRepaymentNotes == true) {
                    clBottom.visibility = View.VISIBLE
                    clBottom.setOnClickListener {
                        showNotes(model)
                    }
                } else {
                    clBottom.visibility = View.GONE
                }
            }
        }
    }
}
