/*
 * Renders a dashboard account tab: the balance, either an announcement card or an account section
 * with statement totals and recent transactions, and a tier progress block. Data is requested from
 * the view model at most once, and each result arrives in onBaseData as one of three data types
 * that is routed to the binder for its section. onViewCreated binds the view model's stored
 * balance and calls the other two binders with null, so the section layout is set before any data
 * arrives. Order matters: bindAccountSummary reads the cl_account visibility that
 * bindStatementSection sets. The host activity, when it is a HallNavigator, is held from onAttach
 * to onDetach so the deposit button can switch tabs.
 */
package com.dornevo.investor.dashboard.account.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.dashboard.state.GetAccountSummaryDashboardFragmentData as GetAccountSummaryDashboardData
import com.dornevo.investor.dashboard.state.GetBalanceDashboardFragmentData as GetBalanceDashboardData
import com.dornevo.investor.dashboard.state.GetTierDashboardFragmentData as GetTierDashboardData
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.TierInfo
import com.dornevo.investor.model.Transaction
import com.dornevo.investor.model.TransactionType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.hall.HallNavigator
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSProgressBar
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate

/**
 * Dashboard account tab: balance, statement summary, recent transactions and privilege tier.
 */
class AccountFragment : ViewModelFragment<DashboardFragmentData, DashboardViewModelFactory, DashboardViewModel>() {

    companion object {
        fun create(): AccountFragment {
            val fragment = AccountFragment()
            return fragment
        }
    }

    /**
     * Set only when the attached context implements HallNavigator, and cleared in onDetach;
     * because it is called with ?., the deposit button does nothing while it is null.
     */
    private var listener: HallNavigator? = null

    /**
     * Also set by bindStatementSection when an announcement replaces the account section. Because
     * onViewCreated binds that section before the tab becomes visible, a country and period pair
     * that shows an announcement means onBecomeVisible never calls loadDashboard.
     */
    private var dataRequested: Boolean = false

    /**
     * requests the dashboard data once, the first time the tab becomes visible
     */
    override fun onBecomeVisible() {
        if (!dataRequested) {
            dataRequested = true

            viewModel.loadDashboard()
        }
    }

    /**
     * binds data delivered by the viewModel
     */
    override fun onBaseData(baseData: DashboardFragmentData) {
        // Any other DashboardFragmentData type reaches the empty else branch and is ignored.
        when (baseData) {
            is GetBalanceDashboardData -> {
                bindBalance(baseData.balance)
            }
            is GetAccountSummaryDashboardData -> {
                bindStatementSection(baseData.accountSummary)
            }
            is GetTierDashboardData -> {
                // The tier data goes to bindAccountSummary, which draws the privilege tier block
                // rather than the statement totals.
                bindAccountSummary(baseData.tier)
            }
            else -> {}
        }
    }

    override fun getViewModelClass(): Class<DashboardViewModel> = DashboardViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attempt to bind any existing data
        bindBalance(viewModel.balance) // total balance
        // With null data the country and period still choose between the announcement and the
        // account section; if the account section is shown, the totals are bound as null, the
        // statements link stays visible and the transaction footer is hidden because the list is
        // empty.
        bindStatementSection(null) // statement and transactions
        // This call must come after the previous one, because it hides the tier block unless
        // cl_account was just made visible.
        bindAccountSummary(null) // privilege tier
    }

    /**
     * balance section
     */
    private fun bindBalance(balance: Double?) {
        // The amount is formatted for the view model's country, and a null balance is passed
        // through to setCurrencyAmount unchanged.
        requireView().findViewById<FSTextView>(ViewIds.tv_balance).setCurrencyAmount(balance, viewModel.country)
    }

    /**
     * statement section
     * announcement or account section, with Total deposit, Total withdrawal, Net deposit and recent transactions
     */
    private fun bindStatementSection(investorTransactions: InvestorTransactions?) {
        // All three values are null when the argument is null, which is how the first bind from
        // onViewCreated runs.
        val statement = investorTransactions?.summary
        val deposits = investorTransactions?.deposit
        val withdraws = investorTransactions?.withdrawal

        val processType = viewModel.currentPeriod
        val currencyType = viewModel.country

        /**to check whether need to show your account section**/
        var needToShowYourAccount = true
        // Singapore with TYPE_SA shows the e-sign card with no button. Singapore with TYPE_ESCROW,
        // and Malaysia with TYPE_SA, show the first-deposit card with a button to the funds tab.
        // Every other period, and Indonesia, shows the account section. Any other currency value
        // leaves both sections' visibility unchanged and keeps needToShowYourAccount true.
        when (currencyType) {
            CurrencyType.TYPE_SINGAPORE -> {
                when (processType) {
                    ProcessType.TYPE_SA -> {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.VISIBLE

                        // The same announcement views are shared by every branch, so the button is
                        // hidden explicitly here in case a deposit branch made it visible earlier.
                        requireView().findViewById<FSButton>(ViewIds.btn_deposit).visibility = View.GONE

                        requireView().findViewById<AppCompatImageView>(ViewIds.iv_icon).setImageResource(R.drawable.ic_email_sa)
                        requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.lbl_esign_subscription_agreement)
                        requireView().findViewById<FSTextView>(ViewIds.tv_desc).text = getString(R.string.lbl_esign_subscription_agreement_description)

                        needToShowYourAccount = false
                    }
                    ProcessType.TYPE_ESCROW -> {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.VISIBLE

                        requireView().findViewById<FSButton>(ViewIds.btn_deposit).visibility = View.VISIBLE

                        requireView().findViewById<AppCompatImageView>(ViewIds.iv_icon).setImageResource(R.drawable.ic_deposit)
                        requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.btn_make_first_deposit)
                        requireView().findViewById<FSTextView>(ViewIds.tv_desc).text = getString(R.string.lbl_sa_deposit_content)

                        // Each bind replaces the previous click listener instead of adding another
                        // one.
                        requireView().findViewById<FSButton>(ViewIds.btn_deposit).setOnClickListener {
                            listener?.selectTab(HallTab.TAB_FUNDS)
                        }
                        needToShowYourAccount = false
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.GONE

                    }
                }
            }
            CurrencyType.TYPE_MALAYSIA -> {
                when (processType) {
                    ProcessType.TYPE_SA -> {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.VISIBLE

                        requireView().findViewById<FSButton>(ViewIds.btn_deposit).visibility = View.VISIBLE

                        requireView().findViewById<AppCompatImageView>(ViewIds.iv_icon).setImageResource(R.drawable.ic_deposit)
                        requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.btn_make_first_deposit)
                        requireView().findViewById<FSTextView>(ViewIds.tv_desc).text = getString(R.string.lbl_sa_deposit_content)

                        requireView().findViewById<FSButton>(ViewIds.btn_deposit).setOnClickListener {
                            listener?.selectTab(HallTab.TAB_FUNDS)
                        }
                        needToShowYourAccount = false
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.GONE
                    }
                }
            }
            // For Indonesia the process type is not checked.
            CurrencyType.TYPE_INDONESIA -> {
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_announcement).visibility = View.GONE
            }
        }

        // announcement shown instead of the account section: mark the data as requested
        if (!needToShowYourAccount && !dataRequested) {
            dataRequested = true
        }

        // The statements link listener is attached even when the account section stays hidden.
        requireView().findViewById<FSTextView>(ViewIds.tv_view_statements).setOnClickListener {
            Navigator.openViewStatements(requireContext())
        }

        if (needToShowYourAccount) {
            requireView().findViewById<FSTextView>(ViewIds.tv_total_deposit).setCurrencyAmount(statement?.depositAmount, viewModel.country)
            // Only an exact 0.0 hides the link; a null statement or a null deposit amount compares
            // unequal, so the link stays visible.
            if (statement?.depositAmount == 0.0) {
                // no deposits, so hides the statements link
                requireView().findViewById<FSTextView>(ViewIds.tv_view_statements).visibility = View.GONE
            } else {
                requireView().findViewById<FSTextView>(ViewIds.tv_view_statements).visibility = View.VISIBLE
            }
            requireView().findViewById<FSTextView>(ViewIds.tv_total_withdrawal).setCurrencyAmount(statement?.withdrawalAmount, viewModel.country)

            // Net deposit is deposit minus withdrawal, for example 1000.0 - 250.0 = 750.0; if
            // either amount is missing, the field is bound as null instead of showing a partial
            // figure.
            val netAmount = if (statement?.depositAmount != null && statement.withdrawalAmount != null) {
                statement.depositAmount!! - statement.withdrawalAmount!!
            } else {
                null
            }
            requireView().findViewById<FSTextView>(ViewIds.tv_net_deposit).setCurrencyAmount(netAmount, viewModel.country)

            val transactions = ArrayList<Transaction>()
            transactions.clear()

            // Each item's type is overwritten in place, so every object handed in by the view
            // model carries the label that addTransactionRow later reads.
            deposits?.let {
                for (t in it) {
                    t.type = TransactionType.TYPE_DEPOSIT
                }
                transactions.addAll(it)
            }
            withdraws?.let {
                for (t in it) {
                    t.type = TransactionType.TYPE_WITHDRAWAL
                }
                transactions.addAll(it)
            }

            // newest first
            transactions.sortWith(
                kotlin.Comparator { o1: Transaction, o2: Transaction ->
                    if (o1.createdTimestamp > o2.createdTimestamp) {
                        -1
                    } else if (o1.createdTimestamp < o2.createdTimestamp){
                        // Sorts by createdTimestamp in descending order. Items with equal
                        // timestamps return 0, and sortWith keeps their order, so deposits stay
                        // ahead of withdrawals added at the same time.
                        1
                    } else {
                        0
                    }
                })

            // remove existing transactions
            requireView().findViewById<LinearLayout>(ViewIds.ll_content).removeAllViews()

            // With eight transactions, rows 0 to 4 are shown along with the view-more button; with
            // three, all are shown and the button is hidden; with none, only the footer container
            // is hidden and the button's visibility is left as it was.
            if (transactions.size > 5) {
                // only show 5 transactions, along with [View more transactions] button
                for (i in 0..4) {
                    val t = transactions[i]
                    addTransactionRow(t)
                }

                requireView().findViewById<FSButton>(ViewIds.btn_view_transactions).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_bottom).visibility = View.VISIBLE
                // Logs the analytics event before opening the full history screen.
                requireView().findViewById<FSButton>(ViewIds.btn_view_transactions).setOnClickListener {
                    viewModel.logEvent(AnalyticsEvent.DASHBOARD_ACCOUNT_TRANSACTIONS_CLICK)
                    Navigator.openTransactionHistory(requireActivity())
                }
            } else if (transactions.size == 0) {
                // no transactions, so disables footer
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_bottom).visibility = View.GONE
            } else {
                for (t in transactions) {
                    addTransactionRow(t)
                }
                requireView().findViewById<FSButton>(ViewIds.btn_view_transactions).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.cl_bottom).visibility = View.VISIBLE
            }
        }
    }

    private fun addTransactionRow(transaction: Transaction) {
        // The row is inflated against ll_content so its layout attributes resolve, but it is not
        // attached yet; addView attaches it later with explicit params.
        val transactionView = LayoutInflater.from(context).inflate(R.layout.item_transaction_history, requireView().findViewById<LinearLayout>(ViewIds.ll_content), false)

        transactionView.findViewById<FSTextView>(ViewIds.tv_status).text = getString(transaction.statusType.labelRes)
        transactionView.findViewById<FSTextView>(ViewIds.tv_status).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), transaction.statusType.backgroundRes), null, null, null)
        transactionView.findViewById<FSTextView>(ViewIds.tv_amount).setCurrencyAmount(transaction.amount, viewModel.country)
        // The date stays empty when createdDate is null or parseDate yields null.
        transactionView.findViewById<FSTextView>(ViewIds.tv_date).text = transaction.createdDate?.parseDate()?.let { formatDate(it) }
        transactionView.findViewById<FSTextView>(ViewIds.tv_type).text = transaction.type.getLabel(requireActivity())

        // Full-width rows that wrap their content, overriding the item layout's own root params.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<LinearLayout>(ViewIds.ll_content).addView(transactionView, layoutParams)
    }

    /**
     * privilege tier, shown for Singapore when the account section is visible
     * current level and progress towards the next tier
     */
    private fun bindAccountSummary(tier: TierInfo?) {
        // The block shows only for Singapore, and only while the account section is visible, so it
        // depends on bindStatementSection having already set cl_account.
        if (viewModel.country != CurrencyType.TYPE_SINGAPORE || requireView().findViewById<ConstraintLayout>(ViewIds.cl_account).visibility != View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_middle).visibility = View.GONE
            return
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_middle).visibility = View.VISIBLE
        }

        // current level label and icon
        requireView().findViewById<FSTextView>(ViewIds.tv_level).text = tier?.getTierType()?.getLabel(requireActivity())
        // Falls back to the blue privilege icon when the tier or its tier type is null.
        requireView().findViewById<FSTextView>(ViewIds.tv_level).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireActivity(), tier?.getTierType()?.getIconRes() ?: R.drawable.ic_privilege_blue), null, null, null)

        // progress as share of qualifying points in the points needed for the next tier
        val qp = tier?.qualifyingPoints
        val ntrp = tier?.nextTierRequiredPoints
        if (qp != null && ntrp != null) {
            // The sum acts as the denominator, so qualifying points 300 and next-tier requirement
            // 700 give 300 / 1000 = 0.3, which is drawn as 30.0.
            val totalPoints = (qp + ntrp).toFloat()
            val progress: Float = qp.toFloat() / totalPoints

            requireView().findViewById<FSProgressBar>(ViewIds.pb_progress).setProgressAnimated((progress * 100).toDouble())
        } else {
            // No tier yet draws an empty bar, while a tier that is missing either point count
            // draws a full bar.
            requireView().findViewById<FSProgressBar>(ViewIds.pb_progress).setProgressAnimated(if (tier == null) 0.0 else 100.0)
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_learn).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.DASHBOARD_ACCOUNT_PRIVILEGE_CLICK)
            Navigator.openPrivilege(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement HallNavigator leave listener null.
        if (context is HallNavigator) listener = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to an activity it has left.
        listener = null
    }
}
