/*
 * Shows an investor's performance dashboard: return rate, this month's expected and unpaid
 * repayments, income, expenses, nett result, funds, loan counts and defaulted amounts, plus a
 * notice card and a country-specific referral banner. onViewCreated first binds placeholders
 * through bindPerformance(null) and turns on the refresh spinner. refreshData, run from
 * onViewReady and from a swipe, asks the DashboardViewModel to load dashboard data and user info.
 * Results come back as DashboardFragmentData through isCustomHandled and onBaseData: a GetData
 * result stops the spinner and rebinds the figures and the notice, while user results rebind only
 * the notice. The bind methods call requireView, so they may only run while the fragment's view
 * exists.
 */
package com.dornevo.investor.dashboard2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard.state.GetDataDashboardFragmentData as GetDataDashboardData
import com.dornevo.investor.dashboard.state.GetUserDashboardFragmentData as GetUserDashboardData
import com.dornevo.investor.dashboard.state.UserEntityDashboardFragmentData as UserEntityDashboardData
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DefaultMessageType
import com.dornevo.investor.model.InvestorSummary
import com.dornevo.investor.model.InvestorTransactions
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatCurrencyValue as formatCurrency
import java.util.Locale

/**
 * Parameterised on the same DashboardViewModelFactory type that PerformanceModule provides, and
 * reads all its data through DashboardViewModel.
 */
class PerformanceFragment :
    ViewModelFragment<DashboardFragmentData, DashboardViewModelFactory, DashboardViewModel>() {
    companion object {
        fun newInstance(): PerformanceFragment = PerformanceFragment()
    }

    /**
     * Rebuilds the notice card from a fresh card object that the view model creates on each call.
     * The icon is only ever made visible and replaced, never hidden, so once shown it stays
     * visible across later calls.
     */
    private fun bindNotice() {
        val card = viewModel.createDashboardCard()
        card.getIconRes()?.let {
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_notice).apply {
                visibility = View.VISIBLE
                setImageResource(it)
            }
        }

        // Title and description need a Context, so both are skipped while the fragment is
        // detached.
        context?.let {
            requireView().findViewById<FSTextView>(ViewIds.tv_notice_title).text =
                card.getTitle(it)
            requireView().findViewById<FSTextView>(ViewIds.tv_notice_description).text =
                card.getDescription(it)
        }

        // The listener may be null; passing null to setOnClickListener clears any listener an
        // earlier card set.
        val clickListener = card.createClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_notice)
            .setOnClickListener(clickListener)
        // With no listener, all four compound drawables of the title are removed; nothing in this
        // method puts them back when a later card has a listener.
        if (clickListener == null) {
            requireView().findViewById<FSTextView>(ViewIds.tv_notice_title)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Also serves as the placeholder pass: with a null pair every lookup below is null, so text
     * fields fall back to "--.-%" or "--" and currency fields get whatever setCurrencyAmount shows
     * for null.
     */
    private fun bindPerformance(response: Pair<InvestorTransactions, InvestorSummary?>?) {
        val investorTransactions = response?.first
        val investorSummary = response?.second
        val summary = investorTransactions?.summary
        val xirr = investorSummary?.yearlyInterestEarned?.toDoubleOrNull()
        // Only Indonesian currency switches the number formatting locale; every other currency
        // type formats with the device default.
        val locale = if (viewModel.getCurrencyType() == CurrencyType.TYPE_INDONESIA) {
            Locale("id", "IN")
        } else Locale.getDefault()
        // When yearlyInterestEarned is missing or not a number, the raw string (or "--.-") is
        // shown with "%" appended. A parsable value such as "7.5" is shown with two decimals as
        // "7.50%".
        if (xirr == null) {
            requireView().findViewById<FSTextView>(ViewIds.tv_performance).text =
                "%s%s".format(locale, investorSummary?.yearlyInterestEarned ?: "--.-", "%")
        } else {
            requireView().findViewById<FSTextView>(ViewIds.tv_performance).text =
                "%.2f%s".format(locale, xirr, "%")
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_expected)
            .setCurrencyAmount(investorSummary?.expectedRepaymentThisMonth, viewModel.getCurrencyType())
        requireView().findViewById<FSTextView>(ViewIds.tv_unpaid)
            .setCurrencyAmount(investorSummary?.dueUnpaidRepaymentThisMonth, viewModel.getCurrencyType())
        // Income is the summary's total received, computed for the current currency type.
        requireView().findViewById<FSTextView>(ViewIds.tv_income).apply {
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fs_blue_sky
                )
            )
            setCurrencyAmount(summary?.getTotalReceived(viewModel.getCurrencyType()), viewModel.getCurrencyType())
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_interest_received)
            .setCurrencyAmount(summary?.interestReceived, viewModel.getCurrencyType())
        requireView().findViewById<FSTextView>(ViewIds.tv_early_repayment)
            .setCurrencyAmount(summary?.earlyReceived, viewModel.getCurrencyType())
        requireView().findViewById<FSTextView>(ViewIds.tv_late_interest)
            .setCurrencyAmount(summary?.lateInterestReceived, viewModel.getCurrencyType())
        // A missing bonus counts as 0.0, so both referral bonus rows are hidden unless the bonus
        // is strictly positive.
        val bonusReceived = summary?.bonusReceived ?: 0.0
        if (bonusReceived > 0.0) {
            requireView().findViewById<FSTextView>(ViewIds.tv_referral_bonus_title).visibility =
                View.VISIBLE
            requireView().findViewById<FSTextView>(ViewIds.tv_referral_bonus).visibility =
                View.VISIBLE
            requireView().findViewById<FSTextView>(ViewIds.tv_referral_bonus).setCurrencyAmount(
                summary?.bonusReceived,
                viewModel.getCurrencyType()
            )
        } else {
            requireView().findViewById<FSTextView>(ViewIds.tv_referral_bonus_title).visibility =
                View.GONE
            requireView().findViewById<FSTextView>(ViewIds.tv_referral_bonus).visibility =
                View.GONE
        }
        // Expenses are service fees plus withholding tax, e.g. 20 + 30 = 50. The result is null if
        // either value is missing, so no partial sum is ever shown.
        val expenses = summary?.serviceFees?.let { serviceFees ->
            summary?.withholdingTax?.let { withholdingTax ->
                serviceFees + withholdingTax
            }
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_expenses).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.fs_yellow))
            setCurrencyAmount(expenses, viewModel.getCurrencyType())
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_service_fee)
            .setCurrencyAmount(summary?.serviceFees, viewModel.getCurrencyType())
        requireView().findViewById<FSTextView>(ViewIds.tv_tax)
            .setCurrencyAmount(summary?.withholdingTax, viewModel.getCurrencyType())
        // Nett is total received minus service fees, withholding tax and the defaulted principal,
        // e.g. 1000 - (20 + 30) - 100 = 850. It stays null unless all three values and
        // totalPrincipalDefaultLoan are present.
        val nett = summary?.getTotalReceived(viewModel.getCurrencyType())?.let { totalReceived ->
            expenses?.let { totalExpenses ->
                investorSummary?.totalPrincipalDefaultLoan?.let {
                    totalReceived - totalExpenses - it
                }
            }
        }
        // This green colour is set again or replaced by the sign check below.
        requireView().findViewById<FSTextView>(ViewIds.tv_nett).apply {
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fs_green
                )
            )
            setCurrencyAmount(nett, viewModel.getCurrencyType())
        }
        // A null nett counts as 0 here, so the placeholder state gets the green card. Only a
        // negative value, e.g. -50, switches to the red background with white text.
        if ((nett ?: 0.0) >= 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_nett)
                .setBackgroundResource(R.drawable.bg_card_green_bottom)
            requireView().findViewById<FSTextView>(ViewIds.tv_nett).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fs_green
                )
            )
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_nett)
                .setBackgroundResource(R.drawable.bg_card_red_bottom)
            requireView().findViewById<FSTextView>(ViewIds.tv_nett).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fs_white
                )
            )
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_outstanding_principal)
            .setCurrencyAmount(investorSummary?.investorExposure, viewModel.getCurrencyType())
        // Funds are formatted directly, so a missing value leaves the text null. The loan counts
        // below fall back to "--" instead.
        requireView().findViewById<FSTextView>(ViewIds.tv_fund_invested).text =
            investorSummary?.fundsInvested?.let {
                formatCurrency(it, viewModel.getCurrencyType())
            }
        requireView().findViewById<FSTextView>(ViewIds.tv_fund_received).text =
            investorSummary?.fundsReceived?.let {
                formatCurrency(it, viewModel.getCurrencyType())
            }
        requireView().findViewById<FSTextView>(ViewIds.tv_loan_invested).text =
            investorSummary?.investedLoans?.toString() ?: "--"
        requireView().findViewById<FSTextView>(ViewIds.tv_loan_ongoing).text =
            investorSummary?.loanOngoing?.toString() ?: "--"

        // Each definition title opens the explanation for its own DefaultMessageType. The
        // listeners are set again on every bind.
        requireView().findViewById<FSTextView>(ViewIds.tv_principal_defaulted_title)
            .setOnClickListener {
                Navigator.openDefaultDefinition(context, DefaultMessageType.TYPE_DEFAULT)
            }
        requireView().findViewById<FSTextView>(ViewIds.tv_principal_defaulted)
            .setCurrencyAmount(investorSummary?.totalPrincipalDefaultLoan, viewModel.getCurrencyType())

        // default in recovery
        val spannableString =
            SpannableString(getString(R.string.lbl_performance_defaultInRecovery))
        // The bullet covers the whole label, with a 20 pixel gap and the white_80 colour, so the
        // title is drawn as a bulleted item.
        spannableString.setSpan(
            BulletSpan(20, ContextCompat.getColor(requireContext(), R.color.fs_white_80)),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<FSTextView>(ViewIds.tv_recovery_defaulted_title).text =
            spannableString
        requireView().findViewById<FSTextView>(ViewIds.tv_recovery_defaulted_title)
            .setOnClickListener {
                Navigator.openDefaultDefinition(
                    context,
                    DefaultMessageType.TYPE_DEFAULT_IN_RECOVERY
                )
            }
        requireView().findViewById<FSTextView>(ViewIds.tv_recovery_defaulted)
            .setCurrencyAmount(
                investorSummary?.defaultClassification?.inRecoveryAmount,
                viewModel.getCurrencyType()
            )
        // The count is formatted into the shared loans label; a missing count is shown as 0.
        requireView().findViewById<FSTextView>(ViewIds.tv_recovery_defaulted_count).text =
            getString(R.string.lbl_performance_loans).format(
                investorSummary?.defaultClassification?.inRecoveryCount ?: 0
            )

        // default non recoverable
        val spannableStringNonRec =
            SpannableString(getString(R.string.lbl_performance_defaultNonRecoverable))
        // This is the same bullet styling as the in-recovery title above, applied to the
        // non-recoverable title.
        spannableStringNonRec.setSpan(
            BulletSpan(20, ContextCompat.getColor(requireContext(), R.color.fs_white_80)),
            0,
            spannableStringNonRec.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<FSTextView>(ViewIds.tv_non_recovery_defaulted_title).text =
            spannableStringNonRec
        requireView().findViewById<FSTextView>(ViewIds.tv_non_recovery_defaulted_title)
            .setOnClickListener {
                Navigator.openDefaultDefinition(
                    context,
                    DefaultMessageType.TYPE_DEFAULT_NON_RECOVERABLE
                )
            }
        requireView().findViewById<FSTextView>(ViewIds.tv_non_recovery_defaulted)
            .setCurrencyAmount(
                investorSummary?.defaultClassification?.nonRecoverableAmount,
                viewModel.getCurrencyType()
            )
        // A missing non-recoverable count is likewise shown as 0.
        requireView().findViewById<FSTextView>(ViewIds.tv_non_recovery_defaulted_count).text =
            getString(R.string.lbl_performance_loans).format(
                investorSummary?.defaultClassification?.nonRecoverableCount ?: 0
            )
    }

    /**
     * This starts the first load; onViewCreated has already shown placeholders and the spinner by
     * then.
     */
    override fun onViewReady() {
        refreshData()
    }

    override fun getViewModelClass(): Class<DashboardViewModel> = DashboardViewModel::class.java

    /**
     * Any other request code, or a result other than RESULT_OK, goes to the base class unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 117 is the request code used for the re-verification screen opened in onViewCreated
        if (resultCode == Activity.RESULT_OK && requestCode == 117) {
            viewModel.refreshUserEntity()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_performance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The referral banner is shown only to premium users; its text is chosen by currency type
        // below.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_referral_notice).apply {
            visibility = if (viewModel.isPremiumUser()) View.VISIBLE else View.GONE
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_referral_notice).setOnClickListener {
            Navigator.openReferral(context)
        }
        when {
            // If the currency type matches none of these three branches, the banner keeps the text
            // from the layout.
            viewModel.getCurrencyType() == CurrencyType.TYPE_SINGAPORE -> {
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_title).text =
                    getString(R.string.lbl_dashboard_referral_banner_sg)
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_description).text =
                    getString(R.string.lbl_dashboard_referral_banner_description_sg)
            }
            viewModel.getCurrencyType() == CurrencyType.TYPE_MALAYSIA -> {
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_title).text =
                    getString(R.string.lbl_dashboard_referral_banner_my)
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_description).text =
                    getString(R.string.lbl_dashboard_referral_banner_description_my)
            }
            viewModel.getCurrencyType() == CurrencyType.TYPE_INDONESIA -> {
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_title).text =
                    getString(R.string.lbl_dashboard_referral_banner_id)
                requireView().findViewById<FSTextView>(ViewIds.tv_referral_notice_description).text =
                    getString(R.string.lbl_dashboard_referral_banner_description_id)
            }
        }
        // A swipe repeats the same two requests as the first load.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).apply {
            setOnRefreshListener {
                refreshData()
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list)
            .setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.fs_white_80
                )
            )
        // The placeholders are bound before any response arrives, and the spinner stays on until a
        // GetData result turns it off.
        bindPerformance(null)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).apply {
            isRefreshing = true
        }
        // When the view model reports the alert, the reverification screen opens with request code
        // 117, which onActivityResult handles.
        if (viewModel.isAlertShown()) {
            Navigator.openReverifyRda(this, 117)
        }
    }

    /**
     * The notice is rebound on each visible resume, so the card follows the current view model
     * state.
     */
    override fun onVisibleResume() {
        bindNotice()
    }

    override fun onBecomeVisible() {
        bindNotice()
    }

    /**
     * For GetData the spinner is stopped before deferring to the base class, so it stops whatever
     * the base class decides to return.
     */
    override fun isCustomHandled(baseData: DashboardFragmentData): Boolean {
        if (baseData is GetDataDashboardData) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).isRefreshing =
                false
        }
        return super.isCustomHandled(baseData)
    }

    /**
     * Only GetData carries dashboard figures. User entity and user info results change just the
     * notice, and all other data is ignored here.
     */
    override fun onBaseData(baseData: DashboardFragmentData) {
        when (baseData) {
            is GetDataDashboardData -> {
                requireView().findViewById<SwipeRefreshLayout>(ViewIds.srl_loan_list).isRefreshing =
                    false
                bindPerformance(baseData.data)
                bindNotice()
            }
            is UserEntityDashboardData, is GetUserDashboardData -> {
                bindNotice()
            }
            else -> {}
        }
    }

    /**
     * Two independent requests are sent. Their results come back separately through onBaseData, in
     * whatever order they arrive.
     */
    fun refreshData() {
        viewModel.loadDashboardData()
        viewModel.requestUserInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
