/*
 * Shows the investor's crowdfunding loans in a pull-to-refresh list with sticky headers, and fills
 * each loan card with its status, amounts and actions. View model states arrive through
 * isCustomHandled and onBaseData. A loans result replaces the shared loans list, rebuilds the
 * empty-state text with clickable links when the user setting is Indonesia, and notifies the
 * adapter; status-check and opt-out states start a new fetch. The swipe layout's isRefreshing flag
 * stops overlapping fetches from resume, visibility, the public refresh and state callbacks.
 * Opting out goes through a screen that returns a result: onActivityResult passes the loan id to
 * the view model and sets skipNextRefresh so the next resume does not fetch again.
 */
package com.dornevo.investor.loan.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.main.loans.list.state.CheckStatusState
import com.dornevo.investor.navigation.main.loans.list.state.GetLoansState
import com.dornevo.investor.navigation.main.loans.list.state.LoanListState
import com.dornevo.investor.navigation.main.loans.list.state.OptOutState
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanStatus
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSProgressBar
import com.dornevo.investor.nui.view.FSRecyclerView
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate
import com.dornevo.investor.util2.BuildEnvironment
import java.util.Locale

/**
 * The generic arguments bind this fragment to LoanListState values from InvestmentStatusViewModel.
 * The list data is held in the fragment's own fields, not in the adapter, so the inner adapter and
 * view holder read it directly.
 */
class LoanListFragment : ViewModelFragment<LoanListState, InvestmentStatusViewModelFactory, InvestmentStatusViewModel>() {

    /**
     * The only store of rows: LoanListAdapter takes its count and its items straight from this
     * list. Change it only in place, and follow every change with a notify.
     */
    private val loans: MutableList<Loan> = mutableListOf()
    private val adapter: LoanListAdapter = LoanListAdapter()
    /**
     * Set by a successful opt-out result and used up by the next onVisibleResume, which then skips
     * one fetch and clears it. onBecomeVisible and refreshLoans ignore it.
     */
    private var skipNextRefresh = false

    override fun getViewModelClass() = InvestmentStatusViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loan_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FSRecyclerView>(ViewIds.rv_loan_list).apply {
            adapter = this@LoanListFragment.adapter
            // The sticky header decoration gets the same adapter instance, so headers are worked
            // out from the same loans list as the rows.
            addItemDecoration(com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(this@LoanListFragment.adapter))
        }

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).apply {
            // A pull only asks the view model to fetch. The spinner is switched off later, when a
            // GetLoansState reaches isCustomHandled or onBaseData.
            setOnRefreshListener {
                viewModel.fetchLoans()
            }
            setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.fs_white_80))
        }
    }

    /**
     * Returns true only for CheckStatusState. For GetLoansState it first stops the spinner and
     * still returns false, and every other state also returns false.
     */
    override fun isCustomHandled(baseData: LoanListState): Boolean {
        when (baseData) {
            is CheckStatusState -> return true
            is GetLoansState -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).isRefreshing = false
            }
            else -> {
            }
        }
        return false
    }

    override fun onBaseData(baseData: LoanListState) {
        when {
            baseData is GetLoansState -> {
                val state = baseData
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).apply {
                    // When the state carries null loans, the current rows stay as they are and
                    // only the spinner is stopped further down.
                    if (state.loans != null) {
                        // Clearing and refilling in place keeps the adapter reading the same list
                        // object.
                        loans.clear()
                        loans.addAll(state.loans)

                        // Only the Indonesia setting gets the scrollable empty view with bulleted,
                        // linked text. Every other setting uses the plain empty layout set in the
                        // else branch.
                        if(viewModel.userSettings == CurrencyType.TYPE_INDONESIA) {
                            // Link for the here word: it logs the click and opens the
                            // auto-allocation screen.
                            val clickLongLink = object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_HERE_LINK_CLICK)
                                    Navigator.openAutoAllocation(requireContext())
                                }
                            }

                            // Link for the planned-funding words: it logs the click and opens the
                            // web page whose address comes from the link_planned_funding resource.
                            val longLink = object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_PLANNED_FUNDING_LINK_CLICK)
                                    Navigator.openWeb(requireContext(),getString(R.string.link_planned_funding))
                                }
                            }

                            val hyperlinkPlannedFunding = getString(R.string.lbl_read_our_article)
                            val plannedFundingWords = getString(R.string.lbl_hyperlink_planned_funding)
                            // The separator before the activate-or-reset sentence is a space when
                            // isNotIndonesian is true, so all the text stays in one bullet, and a
                            // newline otherwise, so the sentence can open a second bullet. This
                            // leading character counts in the length used by the span offsets
                            // below.
                            val activateOrResetFunding = (if (!BuildEnvironment.isNotIndonesian) "\n" else " ") + getString(R.string.lbl_activate_or_reset_funding)
                            val hereWords = getString(R.string.lbl_hyperlink_here)
                            val makeSureText = getString(R.string.lbl_make_sure_dont_miss_out)

                            var firstBullet: SpannableString
                            var secondBullet = SpannableString("")
                            if (BuildEnvironment.isNotIndonesian) {
                                firstBullet = SpannableString("$hyperlinkPlannedFunding $plannedFundingWords$activateOrResetFunding $hereWords$makeSureText")
                                // The start offset skips the space after hyperlinkPlannedFunding.
                                // With a first string of 4 characters and planned-funding words of
                                // 10 characters, the link covers 5 to 15.
                                firstBullet.setSpan(longLink, hyperlinkPlannedFunding.length + 1, hyperlinkPlannedFunding.length + plannedFundingWords.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                // The here link starts after the first string, a space, the
                                // planned-funding words, the separator-led sentence and a second
                                // space, which is why 2 is added. With lengths 4, 10 and 8 and a
                                // 4-character here word, it covers 24 to 28.
                                firstBullet.setSpan(clickLongLink, hyperlinkPlannedFunding.length + plannedFundingWords.length + activateOrResetFunding.length + 2, hyperlinkPlannedFunding.length + plannedFundingWords.length + activateOrResetFunding.length + hereWords.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            } else {
                                firstBullet = SpannableString("$hyperlinkPlannedFunding $plannedFundingWords")
                                // secondBullet opens with the newline separator, so its here link
                                // starts at the sentence length plus one. With an 8-character
                                // sentence and a 4-character here word, it covers 9 to 13.
                                secondBullet = SpannableString("$activateOrResetFunding $hereWords$makeSureText")
                                secondBullet.setSpan(clickLongLink, activateOrResetFunding.length + 1, activateOrResetFunding.length + hereWords.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                firstBullet.setSpan(longLink, hyperlinkPlannedFunding.length + 1, hyperlinkPlannedFunding.length + plannedFundingWords.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            // The first bullet spans all of firstBullet. In the combined text it
                            // ends exactly where secondBullet begins.
                            firstBullet.setSpan(
                                BulletSpan(
                                    20,
                                    ContextCompat.getColor(requireContext(), R.color.fs_white_80)
                                ), 0, firstBullet.length, 33
                            )
                            val tvReadArticle = requireView().findViewById<FSTextView>(ViewIds.tv_read_article)
                            if (BuildEnvironment.isNotIndonesian) {
                                tvReadArticle.text = firstBullet
                            } else {
                                // TextUtils.concat keeps the spans of both parts, so the two links
                                // and the first bullet carry over into allBullets.
                                val allBullets = SpannableString(TextUtils.concat(firstBullet, secondBullet))
                                allBullets.setSpan(
                                    BulletSpan(
                                        20,
                                        ContextCompat.getColor(requireContext(), R.color.fs_white_80)
                                    ),
                                    2 + hyperlinkPlannedFunding.length + plannedFundingWords.length, allBullets.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                tvReadArticle.text = allBullets
                            }
                            // Without LinkMovementMethod the ClickableSpans would be drawn but
                            // would not receive taps.
                            tvReadArticle.movementMethod = LinkMovementMethod.getInstance()
                            // The empty view is picked again on every loans result, before the
                            // notify, so it follows the current user setting.
                            requireView().findViewById<FSRecyclerView>(ViewIds.rv_loan_list)
                                .emptyView = requireView().findViewById<NestedScrollView>(ViewIds.ll_id_empty)

                        } else {
                            requireView().findViewById<FSRecyclerView>(ViewIds.rv_loan_list)
                                .emptyView = requireView().findViewById<LinearLayout>(ViewIds.ll_empty)
                        }

                        // A full refresh is needed because rows, header presence (hasHeader
                        // depends on loans.size) and item ids can all change together.
                        adapter.notifyDataSetChanged()

                        // The first exclusive loan listed brings the exclusive-loan intro once.
                        if (viewModel.isExclusiveLoanVisible && loans.any { it.isExclusive }) {
                            Navigator.openExclusiveLoanIntro(requireContext(), HallTab.TAB_CROWDFUNDING.code)
                        }
                    }

                    // Reached whether or not loans was null, so the spinner always stops after a
                    // loans result.
                    isRefreshing = false
                }
            }

            // Both states start a fetch only when none is already running; isRefreshing is the
            // in-flight marker.
            baseData is CheckStatusState || baseData is OptOutState -> requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).apply {
                if (!isRefreshing) {
                    isRefreshing = true
                    viewModel.fetchLoans()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Fetches on resume unless a fetch is already running. When skipNextRefresh is set, it only
     * clears the flag, so exactly one resume is skipped after an opt-out result. The safe call on
     * view means nothing happens before the view exists.
     */
    override fun onVisibleResume() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list)?.apply {
            if (!isRefreshing) {
                if (!skipNextRefresh) {
                    isRefreshing = true
                    this@LoanListFragment.viewModel.fetchLoans()
                } else {
                    skipNextRefresh = false
                }
            }
        }
    }

    /**
     * The same guarded fetch as on resume, but it does not look at skipNextRefresh.
     */
    override fun onBecomeVisible() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list)?.apply {
            if (!isRefreshing) {
                isRefreshing = true
                this@LoanListFragment.viewModel.fetchLoans()
            }
        }
    }

    /**
     * Public entry point. isReadyToLoad from the base fragment gates it, and after that it uses
     * the same view and spinner checks as onBecomeVisible.
     */
    fun refreshLoans() {
        if(isReadyToLoad()) {
            view?.findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list)?.apply {
                if (!isRefreshing) {
                    isRefreshing = true
                    this@LoanListFragment.viewModel.fetchLoans()
                }
            }
        }
    }

    /**
     * Handles only the opt-out request code; every other code goes to the base fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_CODE_OPT_OUT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Set on any RESULT_OK, even when the extras report that no opt-out happened.
                    skipNextRefresh = true
                    // Missing data or a missing extra counts as false. A missing loan id reads as
                    // 0L, and the check below treats that as no loan.
                    val optOut = data?.getBooleanExtra("extra_result", false) ?: false
                    if (optOut) {
                        val loanId = data?.getLongExtra("extra_loan_id",0L) ?: 0L
                        if(loanId != 0L) {
                            // Any OptOutState that arrives later makes onBaseData start a loan
                            // fetch, unless one is already running.
                            viewModel.optOutOfAutoAllocation(loanId)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called from the opt-out button in LoanViewHolder; a loan with a null loanId opens nothing.
     * Passing this fragment as the caller routes the result to onActivityResult under
     * REQUEST_CODE_OPT_OUT.
     */
    private fun launchLoanForResult(loan: Loan) {
       if(loan.loanId != null) {
           Navigator.openOptOut(this, REQUEST_CODE_OPT_OUT, loan.loanId)
       }
    }

    /**
     * Builds analytics params keyed by string resources. A loan without a disclosure sends a null
     * group name and code -1, and a null interest rate sends 0.0. It then opens the invest screen
     * and passes the tapped view.
     */
    private fun onInvestClick(loan: Loan, view: View) {
        val params = Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.userSettings.code)
            putString(getString(R.string.loan_product_group), loan.disclosure?.getDisplayName(requireContext(), viewModel.userSettings))
            putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.userSettings) ?: -1)
            putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.0)
        }
        viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_INVEST_CLICK, params)
        Navigator.openInvest(requireActivity(), loan, view)
    }

    /**
     * Sends the same params as onInvestClick under the calculate-return event, then opens the same
     * invest screen with the extra true argument.
     */
    private fun onCalculateReturnClick(loan: Loan, view: View) {
        val params = Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.userSettings.code)
            putString(getString(R.string.loan_product_group), loan.disclosure?.getDisplayName(requireContext(), viewModel.userSettings))
            putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.userSettings) ?: -1)
            putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.0)
        }
        viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_CALCULATE_RETURN_CLICK, params)
        Navigator.openInvest(requireActivity(), loan, view, true)
    }

    private fun onFactsheetClick(loan: Loan) {
        // The click is logged before the availability check, so taps on loans without a factsheet
        // are counted too.
        viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_VIEW_FACTSHEET_CLICK)
        // Both the factsheet link and the loan code must be present; otherwise only the
        // not-available message is shown. These params leave out the country code that the invest
        // events send.
        if (loan.factsheet != null && loan.loanCode != null) {
            val factSheetLink = loan.factsheet ?: ""
            val loanCode = loan.loanCode ?: ""
            val params = Bundle().apply {
                putString(getString(R.string.loan_product_group),
                    loan.disclosure?.getDisplayName(requireContext(), viewModel.userSettings)
                )
                putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.userSettings) ?: -1)
                putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.0)
            }
            Navigator.openDownload(context, factSheetLink, loanCode, params)
        } else {
            showMessage(getString(R.string.msg_factsheets_not_available))
        }
    }

    companion object {
        /**
         * Shared by launchLoanForResult and onActivityResult; the two must use the same value.
         */
        private const val REQUEST_CODE_OPT_OUT = 152

        fun newInstance(): LoanListFragment = LoanListFragment()
    }
    /**
     * Holds no items of its own: count and items come from the fragment's loans list, so changes
     * must go through that list plus a notify.
     */
    private inner class LoanListAdapter : BaseListAdapter<Loan, LoanViewHolder>() {

        /**
         * The exposure-warning header exists only when at least one loan is loaded and auto
         * allocation is enabled. An empty list never gets a header row.
         */
        override val hasHeader get() = loans.size != 0 && viewModel.isAutoAllocationEnabled

        override fun getItemId(position: Int): Long {
            // The header position always returns -1.
            if (position == 0 && hasHeader) {
                return -1L
            }
            // The adapter position is mapped by toContentPosition before it indexes loans.
            val loan = getContentItem(toContentPosition(position))
            val primaryLabel = loan.loanStatus.getPrimaryLabel()
            // Content ids are the hashCode of the status primary label, so loans whose labels
            // match share one id, and a blank label also gives -1. For example, two loans with the
            // same non-empty label return the same number.
            return if (primaryLabel.isNotEmpty()) primaryLabel.hashCode().toLong() else -1L
        }

        override val contentCount get() = loans.size

        override fun getContentItem(position: Int) = loans[position]

        override val contentLayoutRes get() = R.layout.item_loan_list

        override fun createContentHolder(view: View) = LoanViewHolder(view)

        override val headerLayoutRes get() = R.layout.item_exposure_warning

        override val defaultLayoutRes get() = R.layout.item_portfolio_header

        /**
         * Checks isAutoAllocationEnabled again when binding the header; tapping the header opens
         * the exposure warning screen.
         */
        override fun onHeaderBound(view: View) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_exposure).setVisibility(if (viewModel.isAutoAllocationEnabled) VISIBLE else GONE)
            view.findViewById<ConstraintLayout>(ViewIds.cl_exposure).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Navigator.openExposureWarning(context)
                }
            })
        }

        /**
         * Sets tv_title of the bound view to the string resource that the loan status gives for
         * getLabelRes(true).
         */
        override fun onContentBound(view: View, item: Loan) {
            val tvTitle: FSTextView = view.findViewById(ViewIds.tv_title)
            tvTitle.text = getString(item.loanStatus.getLabelRes(true))
        }
    }

    /**
     * Every child view is looked up once, when the holder is created. bind only writes values, so
     * anything one loan turns on must be reset for the next loan bound to the same holder.
     */
    inner class LoanViewHolder(val view: View) : BaseViewHolder<Loan>(view) {

        private val clTitle: ConstraintLayout = view.findViewById(ViewIds.cl_title)
        private val tvLoanCode: FSTextView = view.findViewById(ViewIds.tv_loan_code)
        private val ivExclusiveIcon: ImageView = view.findViewById(ViewIds.iv_exclusiveLoanIcon)

        private val tvLoanType: FSTextView = view.findViewById(ViewIds.tv_loan_type)
        private val ivGrade: FSTextView = view.findViewById(ViewIds.iv_grade)
        private val griDivider = view.findViewById<View>(ViewIds.v_middle_gri)
        private val griView = view.findViewById<FSTextView>(ViewIds.tv_middle_gri)
        private val ivDetail: FSTextView = view.findViewById(ViewIds.tv_detail)
        private val ivCalculate: FSTextView = view.findViewById(ViewIds.tv_calculate)

        /**
         * Each info block is an included layout that reuses the tv_key and tv_value ids. Looking
         * them up inside their own include root keeps the blocks apart.
         */
        private val iIndustry = view.findViewById<View>(ViewIds.i_industry)
        private val tvIndustryKey = iIndustry.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvIndustryValue = iIndustry.findViewById<FSTextView>(ViewIds.tv_value)

        private val iAnnum = view.findViewById<View>(ViewIds.i_annum)
        private val tvAnnumKey = iAnnum.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvAnnumValue = iAnnum.findViewById<FSTextView>(ViewIds.tv_value)

        private val iTenor = view.findViewById<View>(ViewIds.i_tenor)
        private val tvTenorKey = iTenor.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvTenorValue = iTenor.findViewById<FSTextView>(ViewIds.tv_value)

        private val iGoal = view.findViewById<View>(ViewIds.i_goal)
        private val tvGoalKey = iGoal.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvGoalValue = iGoal.findViewById<FSTextView>(ViewIds.tv_value)

        private val iFunded = view.findViewById<View>(ViewIds.i_funded)
        private val tvFundedKey = iFunded.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvFundedValue = iFunded.findViewById<FSTextView>(ViewIds.tv_value)

        private val viewProgressVisibleCombo = view.findViewById<FSTextView>(ViewIds.tv_middle_up)
        private val clComboDownVisible = view.findViewById<ConstraintLayout>(ViewIds.cl_middle_down)
        private val clComboDownTitleVisible = view.findViewById<FSTextView>(ViewIds.tv_middle_down_title)
        private val clComboDownCaraTextView = view.findViewById<FSTextView>(ViewIds.tv_middle_down)
        private val clAutoAllocationVisible = view.findViewById<FSButton>(ViewIds.btn_opt)
        private val pbStatus: FSProgressBar = view.findViewById(ViewIds.pb_progress)
        private val btnInvest: FSButton = view.findViewById(ViewIds.btn_invest)

        private val iMinInvest = view.findViewById<View>(ViewIds.i_min_invest)
        private val tvMinInvestKey = iMinInvest.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvMinInvestValue = iMinInvest.findViewById<FSTextView>(ViewIds.tv_value)

        private val iMaxInvest = view.findViewById<View>(ViewIds.i_max_invest)
        private val tvMaxInvestKey = iMaxInvest.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvMaxInvestValue = iMaxInvest.findViewById<FSTextView>(ViewIds.tv_value)

        private val iEffectiveRate = view.findViewById<View>(ViewIds.i_effective_rate)
        private val tvEffectiveRateKey = iEffectiveRate.findViewById<FSTextView>(ViewIds.tv_key)
        private val tvEffectiveRateValue = iEffectiveRate.findViewById<FSTextView>(ViewIds.tv_value)

        private val llId = view.findViewById<ConstraintLayout>(ViewIds.cl_bottom)

        private val tvExposureDetail = view.findViewById<FSTextView>(ViewIds.tv_exposure)

        /**
         * Fields shared by all loans are filled first. The card then branches on loanStatus:
         * pre-crowdfunding, complete or success, and everything else. Shared fields follow the
         * branch.
         */
        override fun bind(loan: Loan?) {
            val currencyType = viewModel.userSettings

            // The exclusive icon is shown and tappable only for a non-null exclusive loan. A tap
            // logs the event and opens the exclusive-loan description.
            if(loan != null && loan.isExclusive) {
                ivExclusiveIcon.setVisibility(VISIBLE)
                ivExclusiveIcon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        viewModel.logEvent(AnalyticsEvent.EXCLUSIVE_LOAN_TAG_CLICK)
                        Navigator.openExclusiveLoanDesc(context)
                    }
                })
            } else {
                ivExclusiveIcon.setVisibility(GONE)
            }

            tvLoanCode.text = loan?.loanCode
            val grade = loan?.grade

            // The grade badge appears only for Indonesia with a non-blank grade. Text size shrinks
            // with length: 1 character is 12sp, 2 characters are 9sp, and anything longer is 6sp.
            if (currencyType == CurrencyType.TYPE_INDONESIA && grade != null && !grade.isNullOrBlank()) {
                ivGrade.setVisibility(VISIBLE)
                when (grade.length) {
                    1 -> ivGrade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    2 -> ivGrade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
                    else -> ivGrade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6F)
                }
                ivGrade.text = grade
            } else {
                ivGrade.setVisibility(GONE)
            }
            // A loan without a disclosure gets one derived from loanType and the currency. It is
            // stored on the Loan object inside loans, so later binds and click handlers reuse it.
            if (loan?.disclosure == null && loan != null) {
                loan.disclosure = LoanType.fromCode(loan.loanType, currencyType)
            }

            tvLoanType.text = loan?.disclosure?.getDisplayName(context!!, currencyType)
            // The tap opens the loan intro only when a disclosure exists.
            tvLoanType.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (loan?.disclosure != null) {
                        Navigator.openLoanIntro(activity!!, loan!!.disclosure!!, false)
                    }
                }
            })

            // Used as an expression, this when must cover every CurrencyType value to compile.
            ivCalculate.setText(
                when(currencyType){
                    CurrencyType.TYPE_SINGAPORE -> getString(R.string.btn_expected_returns_SG)
                    CurrencyType.TYPE_INDONESIA -> getString(R.string.btn_expected_returns_ID)
                    CurrencyType.TYPE_MALAYSIA -> getString(R.string.btn_expected_returns_MY)
                }
            )
            //industry
            tvIndustryKey.text = getString(R.string.lbl_industry)
            tvIndustryValue.text = loan?.industry

            // Indonesia formats percentages with the id-IN locale and all other settings use the
            // device default. In an English default locale, 12.5 becomes "12.50%".
            val locale = if (currencyType == CurrencyType.TYPE_INDONESIA) Locale("id", "IN") else Locale.getDefault()

            //annum
            tvAnnumKey.text = getString(R.string.lbl_per_annum)
            tvAnnumValue.text = String.format(locale, "%.2f%%", loan?.interestRate)
            //tenor
            tvTenorKey.text = loan?.tenorTypeInfo?.getLabel(context!!)
            tvTenorValue.text = loan?.let { "${it.tenorLength}" }
            //goal
            tvGoalKey.text = getString(R.string.lbl_goal)
            tvGoalValue.setFormattedAmount(loan?.loanAmount, currencyType)
            //funded
            tvFundedKey.text = getString(R.string.lbl_funded)
            //min
            tvMinInvestKey.text = getString(R.string.lbl_min)
            tvMaxInvestKey.text = getString(R.string.lbl_max)

            // The effective-rate row is shown only for Indonesia.
            if (currencyType == CurrencyType.TYPE_INDONESIA) {
                iEffectiveRate.setVisibility(VISIBLE)
                tvEffectiveRateKey.text = getString(R.string.lbl_effective_interest_rate)
                tvEffectiveRateValue.text = String.format(locale, "%.2f%% p.a.", loan?.interestRateEffective)
            } else {
                iEffectiveRate.setVisibility(GONE)
            }

            // defaults
            clComboDownVisible.setVisibility(VISIBLE)
            // A recycled holder may still carry the previous loan's state, so visibility and
            // enabled flags go back to these values before the status branches change them.
            btnInvest.setVisibility(VISIBLE)
            // Invest is enabled only when time is left: a null crowdFundingTimeLeft counts as 0
            // and disables it.
            btnInvest.isEnabled = (loan?.crowdFundingTimeLeft ?: 0) > 0
            llId.setVisibility(VISIBLE)
            clComboDownCaraTextView.setVisibility(VISIBLE)
            clAutoAllocationVisible.setVisibility(GONE)
            clAutoAllocationVisible.isEnabled = true

            when {
                // Pre-crowdfunding: nothing is funded yet, so the funded amount and the progress
                // bar are set to zero.
                loan != null && loan.loanStatus == LoanStatus.STATUS_PRE_CF -> {
                    //Handle Progress Bar
                    tvFundedValue.setIntegerAmount(0L, currencyType)
                    pbStatus.setProgressAnimated(0.0)
                    //Handle Banner
                    val startDateTime = if (loan.crowdFundingTime != null) loan.crowdFundingTime?.parseDate() else null
                    val formattedDate = startDateTime?.formatDate()
                    val formattedText = String.format(getString(R.string.lbl_starts_at), formattedDate)
                    val spannable = SpannableString(formattedText)
                    // The gold color covers the last formattedDate.length characters. For a
                    // 30-character text with an 11-character date, that is 19 to 30.
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.fs_gold)),
                        spannable.length - (formattedDate?.length ?: 0), spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewProgressVisibleCombo.setText(spannable)
                    // The start banner shows only for loans that are to be crowdfunded.
                    viewProgressVisibleCombo.setVisibility(if (loan.toBeCrowdfunded) VISIBLE else GONE)

                    btnInvest.setVisibility(GONE)
                    // The first matching case wins. A loan with hasOptOut true and a positive
                    // autoCfAmount shows the disabled opted-out button, not the allocated amount.
                    when {
                        loan.hasOptOut == true -> {
                            clAutoAllocationVisible.isEnabled = false
                            clAutoAllocationVisible.setVisibility(VISIBLE)
                            clAutoAllocationVisible.text = getString(R.string.lbl_cf_opted_out)
                            clComboDownCaraTextView.visibility = GONE
                            clComboDownTitleVisible.text = getString(R.string.lbl_cf_auto_invest_not_allocated)
                        }

                        (((loan.autoCfAmount ?: 0.0) > 0.0) || ((loan.pastInvested ?: 0.0) > 0.0)) -> {
                            // autoCfAmount takes priority over pastInvested. With autoCfAmount 0.0
                            // and pastInvested 500.0, the card shows 500.0.
                            clComboDownTitleVisible.text = getString(R.string.lbl_cf_auto_invest_allocated)
                            if ((loan.autoCfAmount ?: 0.0) > 0.0) {
                                clComboDownCaraTextView.setCurrencyAmount(loan.autoCfAmount, currencyType)
                            } else {
                                clComboDownCaraTextView.setCurrencyAmount(loan.pastInvested, currencyType)
                            }
                            clAutoAllocationVisible.setVisibility(VISIBLE)
                            clAutoAllocationVisible.text = getString(R.string.lbl_cf_opt_out)
                            // The opt-out button stays visible and clickable only when canOptOut
                            // is true. A null or false value hides it.
                            if (loan.canOptOut == true) {
                                clAutoAllocationVisible.setVisibility(VISIBLE)
                                clAutoAllocationVisible.setOnClickListener {
                                    launchLoanForResult(loan)
                                }
                            }
                            else {
                               clAutoAllocationVisible.setVisibility(GONE)
                            }
                        }

                        // A raw rejection reason shows its translation in the lower section.
                        loan.autoInvestmentRejectionReason?.raw != null -> {
                            clComboDownTitleVisible.text = getString(R.string.lbl_invest_aa_opted_out)
                            clComboDownCaraTextView.text = loan.autoInvestmentRejectionReason?.translation
                        }

                        else -> {
                            clComboDownCaraTextView.setVisibility(GONE)
                            clComboDownTitleVisible.text = getString(R.string.lbl_cf_auto_invest_not_allocated)
                        }
                    }
                }
                // Finished funding: progress comes from fundingProgress, which must be non-null
                // here. The invested amount is tinted green over its last investedAmount.length
                // characters, as in the pre-crowdfunding banner.
                loan != null && (loan.loanStatus == LoanStatus.STATUS_COMPLETE || loan.loanStatus == LoanStatus.STATUS_SUCCESS) -> {
                    tvFundedValue.setFormattedAmount(loan.totalInvested, currencyType)
                    pbStatus.setProgressAnimated(loan.fundingProgress!!)
                    val investedAmount = loan.pastInvested.formatAmount(currencyType)
                    val formattedText = String.format(getString(R.string.lbl_investment_you_invested), investedAmount)
                    val spannable = SpannableString(formattedText)
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.fs_green)),
                        spannable.length - investedAmount.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    viewProgressVisibleCombo.setText(spannable)
                    btnInvest.setVisibility(GONE)
                    // The bottom section stays only when the user has invested more than zero.
                    llId.setVisibility(if ((loan.pastInvested ?: 0.0) > 0) VISIBLE else GONE)
                    // The lower section is reopened only to show a rejection reason; otherwise it
                    // is hidden.
                    if (loan.autoInvestmentRejectionReason?.raw != null) {
                        clComboDownTitleVisible.text = getString(R.string.lbl_cf_auto_invest_not_allocated)
                        clComboDownCaraTextView.text = loan.autoInvestmentRejectionReason?.translation
                        clComboDownVisible.setVisibility(VISIBLE)
                    } else {
                        clComboDownVisible.setVisibility(GONE)
                    }
                }
                else -> {
                    // Every other status is treated as active funding. fundingProgress must be
                    // non-null here.
                    tvFundedValue.setFormattedAmount(loan?.totalInvested, currencyType)
                    pbStatus.setProgressAnimated(loan?.fundingProgress!!)
                    clComboDownVisible.setVisibility(GONE)
                    // With investment disabled the button is disabled and no listener is set in
                    // this bind. Otherwise a tap goes to onInvestClick with the button as the
                    // shared view.
                    if (!viewModel.isInvestmentEnabled) {
                        btnInvest.isEnabled = false
                    } else {
                        btnInvest.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                onInvestClick(loan, btnInvest)
                            }
                        })
                    }
                    when {
                        // Loans the view model reports as opted out show the completing text in
                        // place of the invested amount.
                        viewModel.isLoanOptedOut(loan.loanId) -> viewProgressVisibleCombo.text = getString(R.string.lbl_investment_completing_to_invest)
                        else -> {
                            val investedAmount = loan.pastInvested.formatAmount(currencyType)
                            val formattedText = String.format(getString(R.string.lbl_investment_you_invested), investedAmount)
                            val spannable = SpannableString(formattedText)
                            spannable.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.fs_green)),
                                spannable.length - investedAmount.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            viewProgressVisibleCombo.setText(spannable)
                        }
                    }
                }
            }

            // From here on, the fields are the same for every status.
            tvMinInvestValue.text = loan.minInvest.formatAmount(currencyType)
            // Both limits must be non-null. When max is below min, for example min 1000 and max
            // 500, the card shows "--.-" in place of the max.
            tvMaxInvestValue.text = if (loan.maxInvest!! < loan.minInvest!!) "--.-" else loan.maxInvest.formatAmount(currencyType)

            // The exposure line fills lbl_cf_crowdfunding_exposure with four values in order:
            // total invested amount, number of investments, exposure amount and the loan number
            // value.
            if (loan.summary != null) {
                tvExposureDetail.setVisibility(VISIBLE)
                tvExposureDetail.text = String.format(
                    getString(R.string.lbl_cf_crowdfunding_exposure),
                    loan.summary?.totalInvestmentAmount.formatAmount(currencyType, withCurrency = true),
                    loan.summary?.totalNumberOfInvestment,
                    loan.summary?.exposure.formatAmount(currencyType, withCurrency = true),
                    loan.summary?.loanNumberWithExposure
                )
            } else {
                tvExposureDetail.setVisibility(GONE)
            }

            // The factsheet link appears only when isCrowdfundingReady is true, and it goes
            // through onFactsheetClick.
            if (loan.isCrowdfundingReady()) {
                ivDetail.setVisibility(VISIBLE)
                ivDetail.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onFactsheetClick(loan)
                    }
                })
            } else {
                ivDetail.setVisibility(GONE)
            }

            // Tapping the title area opens the returns calculator through onCalculateReturnClick.
            clTitle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onCalculateReturnClick(loan, clTitle)
                }
            })
            // This runs last, so for loans not to be crowdfunded it hides any invest button a
            // status branch showed. It also shows the GRI text with its first autoInvest
            // occurrence colored green.
            if (!loan.toBeCrowdfunded) {
                btnInvest.setVisibility(GONE)
                griView.setVisibility(VISIBLE)
                griDivider.setVisibility(VISIBLE)
                val autoInvest = getString(R.string.lbl_loan_gri_autoInvest)
                val griViewLabel = getString(R.string.lbl_loan_gri)
                val gri = String.format(griViewLabel, autoInvest)
                val spannable = SpannableString(gri)
                val startIndex = spannable.indexOf(autoInvest)
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.fs_green)),
                    startIndex, startIndex + autoInvest.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                griView.text = spannable
            } else {
                griView.setVisibility(GONE)
                griDivider.setVisibility(GONE)
            }
        }
    }
}
