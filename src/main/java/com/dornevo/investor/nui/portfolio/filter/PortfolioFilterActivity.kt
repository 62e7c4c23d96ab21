/*
 * Shows a portfolio filter screen and writes each choice straight into filterModel, the object
 * returned by the view model's getPortfolioData. Radio groups pick the loan type and repayment
 * period, and checkboxes toggle the status flags. Choosing the default loan type swaps the normal
 * status panel for a recovery panel and resets the flags of the panel being left. After each flag
 * change, updateShowButton enables the show button only when the visible panel has at least one
 * flag set. Home, back and show all call viewModel.refresh before leaving.
 */
package com.dornevo.investor.nui.portfolio.filter

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.LoanFilter as PortfolioFilter
import com.dornevo.investor.model.LoanFilter.LoanFilterType
import com.dornevo.investor.model.LoanFilter.RepaymentFilterType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.view.CheckboxItemView
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.RadioButtonItemView
import com.dornevo.investor.util2.RadioGroupController

class PortfolioFilterActivity : BaseLoadableScreen<PortfolioFilterViewModelFactory, PortfolioFilterViewModel>() {

    /**
     * Lazy, so getPortfolioData runs on first use in initViews, after the base screen has supplied
     * viewModel.
     */
    private val filterModel: PortfolioFilter by lazy { viewModel.getPortfolioData() }
    /**
     * Holds the four loan-type radios, so at most one is selected at a time.
     */
    private val loanTypeGroup = RadioGroupController()
    private val repaymentGroup = RadioGroupController()

    override val viewModelClass get() = PortfolioFilterViewModel::class.java

    override val toolbarTitle get() = getString(R.string.lbl_filters)

    override fun showHomeAsUp() = true

    override val layoutId get() = R.layout.activity_portfolio_filter

    /**
     * Calls refresh before delegating, so the home button goes through the same step as back and
     * show; the result is whatever the base class returns.
     */
    override fun shouldInterceptHomeClick(): Boolean {
        viewModel.refresh()
        return super.shouldInterceptHomeClick()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val rbiv_all = findViewById<RadioButtonItemView>(R.id.rbiv_all)
        // Each radio's tag holds its enum value, so the shared click callback can read the chosen
        // type from the view instead of comparing ids.
        rbiv_all.tag = LoanFilterType.TYPE_ALL
        val rbiv_ongoing = findViewById<RadioButtonItemView>(R.id.rbiv_ongoing)
        rbiv_ongoing.tag = LoanFilterType.TYPE_ONGOING
        val rbiv_completed = findViewById<RadioButtonItemView>(R.id.rbiv_completed)
        rbiv_completed.tag = LoanFilterType.TYPE_COMPLETED
        val rbiv_default = findViewById<RadioButtonItemView>(R.id.rbiv_default)
        rbiv_default.tag = LoanFilterType.TYPE_DEFAULT

        val loanTypeItems = listOf(
                rbiv_all to getString(R.string.lbl_portfolio_all_loan),
                rbiv_ongoing to getString(R.string.lbl_portfolio_ongoing),
                rbiv_completed to getString(R.string.lbl_portfolio_completed),
                rbiv_default to getString(R.string.lbl_portfolio_defaulted)
        )
        // The index must match the position in loanTypeItems; for example, TYPE_COMPLETED maps to
        // 2 and selects rbiv_completed, the third pair. Because this when is an expression, it
        // must cover every LoanFilterType, so a new constant needs both a branch here and a new
        // entry in the list.
        val selectedLoanType = when (filterModel.loanFilter) {
            LoanFilterType.TYPE_ALL -> 0
            LoanFilterType.TYPE_ONGOING -> 1
            LoanFilterType.TYPE_COMPLETED -> 2
            LoanFilterType.TYPE_DEFAULT -> 3
        }
        // The tag set above is cast back to the enum; the !! throws if a radio in this group was
        // given no tag.
        loanTypeGroup.setRadios(loanTypeItems, selectedLoanType) { view ->
            applyLoanTypeFilter(view.tag!! as LoanFilterType)
        }

        val rbiv_anytime = findViewById<RadioButtonItemView>(R.id.rbiv_anytime)
        rbiv_anytime.tag = RepaymentFilterType.TYPE_ANYTIME
        val rbiv_this_month = findViewById<RadioButtonItemView>(R.id.rbiv_this_month)
        rbiv_this_month.tag = RepaymentFilterType.TYPE_THIS_MONTH
        val rbiv_past_month = findViewById<RadioButtonItemView>(R.id.rbiv_past_month)
        rbiv_past_month.tag = RepaymentFilterType.TYPE_PAST_MONTH

        val repaymentItems = listOf(
                rbiv_anytime to getString(R.string.lbl_anytime),
                rbiv_this_month to getString(R.string.lbl_this_month),
                rbiv_past_month to getString(R.string.lbl_past_month)
        )
        val selectedRepayment = when (filterModel.repaymentFilter) {
            RepaymentFilterType.TYPE_ANYTIME -> 0
            RepaymentFilterType.TYPE_THIS_MONTH -> 1
            RepaymentFilterType.TYPE_PAST_MONTH -> 2
        }
        // Unlike loan-type changes, a repayment choice only updates the model and does not refresh
        // the show button.
        repaymentGroup.setRadios(repaymentItems, selectedRepayment) { view ->
            filterModel.repaymentFilter = view.tag!! as RepaymentFilterType
        }

        // Each checkbox starts from the model's current flag and writes back on every toggle, then
        // rechecks whether the show button may be enabled.
        val civ_early_repaid = findViewById<CheckboxItemView>(R.id.civ_early_repaid)
        civ_early_repaid.bind(getString(R.string.lbl_repayment_early_repaid),
                filterModel.earlyRepaid) {
            filterModel.earlyRepaid = it
            updateShowButton()
        }
        val civ_paid = findViewById<CheckboxItemView>(R.id.civ_paid)
        civ_paid.bind(
                getString(R.string.lbl_repayment_paid), filterModel.paid) {
            filterModel.paid = it
            updateShowButton()
        }
        val civ_late_repaid = findViewById<CheckboxItemView>(R.id.civ_late_repaid)
        civ_late_repaid.bind(
                getString(R.string.lbl_repayment_late_repaid_status), filterModel.lateRepaid) {
            filterModel.lateRepaid = it
            updateShowButton()
        }
        val civ_upcoming = findViewById<CheckboxItemView>(R.id.civ_upcoming)
        civ_upcoming.bind(
                getString(R.string.lbl_repayment_upcoming), filterModel.upcoming) {
            filterModel.upcoming = it
            updateShowButton()
        }
        val civ_in_progress = findViewById<CheckboxItemView>(R.id.civ_in_progress)
        civ_in_progress.bind(
                getString(R.string.lbl_repayment_in_progress), filterModel.inProgress) {
            filterModel.inProgress = it
            updateShowButton()
        }
        val civ_miss = findViewById<CheckboxItemView>(R.id.civ_miss)
        civ_miss.bind(
                getString(R.string.lbl_repayment_miss), filterModel.miss) {
            filterModel.miss = it
            updateShowButton()
        }
        val civ_partial_repaid = findViewById<CheckboxItemView>(R.id.civ_partial_repaid)
        civ_partial_repaid.bind(
                getString(R.string.lbl_repayment_partial_repaid), filterModel.partialRepaid) {
            filterModel.partialRepaid = it
            updateShowButton()
        }
        val civ_due_soon = findViewById<CheckboxItemView>(R.id.civ_due_soon)
        civ_due_soon.bind(
                getString(R.string.lbl_repayment_due_soon), filterModel.dueSoon) {
            filterModel.dueSoon = it
            updateShowButton()
        }

        // These two flags belong to the recovery panel and are the only ones that count for the
        // show button when the loan type is default.
        val civ_in_recovery = findViewById<CheckboxItemView>(R.id.civ_in_recovery)
        civ_in_recovery.bind(
                getString(R.string.lbl_filter_inRecovery), filterModel.inRecovery) {
            filterModel.inRecovery = it
            updateShowButton()
        }
        val civ_non_recoverable = findViewById<CheckboxItemView>(R.id.civ_non_recoverable)
        civ_non_recoverable.bind(
                getString(R.string.lbl_filter_nonRecoverable), filterModel.nonRecoverable) {
            filterModel.nonRecoverable = it
            updateShowButton()
        }

        // Restores the panel that matches the saved loan type, so reopening the screen with
        // TYPE_DEFAULT shows the recovery checkboxes at once.
        if (filterModel.loanFilter == LoanFilterType.TYPE_DEFAULT) {
            val cl_default = findViewById<ConstraintLayout>(R.id.cl_default)
            cl_default.visibility = View.VISIBLE
            val cl_normal = findViewById<ConstraintLayout>(R.id.cl_normal)
            cl_normal.visibility = View.GONE
        } else {
            val cl_default = findViewById<ConstraintLayout>(R.id.cl_default)
            cl_default.visibility = View.GONE
            val cl_normal = findViewById<ConstraintLayout>(R.id.cl_normal)
            cl_normal.visibility = View.VISIBLE
        }

        findViewById<FSButton>(R.id.btn_show).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_FILTER_FILTER_CLICK)
            viewModel.refresh()
            Navigator.openPortfolioResult(this)
        }

        // Clear returns the screen to the all-loans state: the normal panel, the anytime repayment
        // and the reset status and recovery flags.
        findViewById<FSButton>(R.id.btn_clear).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_FILTER_CLEAR_CLICK)

            // Switches panels by hand because loanFilter is set directly below rather than through
            // applyLoanTypeFilter.
            if (filterModel.loanFilter == LoanFilterType.TYPE_DEFAULT) {
                val cl_default = findViewById<ConstraintLayout>(R.id.cl_default)
                cl_default.visibility = View.GONE
                val cl_normal = findViewById<ConstraintLayout>(R.id.cl_normal)
                cl_normal.visibility = View.VISIBLE
            }

            filterModel.loanFilter = LoanFilterType.TYPE_ALL
            loanTypeGroup.select(findViewById(R.id.rbiv_all))
            resetRepaymentFilters()
            syncDefaultCheckboxes()
            updateShowButton()
        }

        // Sets the button's initial state from the loaded model before the user touches anything.
        updateShowButton()
    }

    override fun onBackPressed() {
        viewModel.refresh()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_FILTER_VIEW)
    }

    private fun updateShowButton() {
        val btn_show = findViewById<FSButton>(R.id.btn_show)
        // For example, with TYPE_DEFAULT, inRecovery false and nonRecoverable true, the button is
        // enabled; with any other type and all eight status flags false, it is disabled, whatever
        // the recovery flags hold.
        btn_show.isEnabled = if (filterModel.loanFilter == LoanFilterType.TYPE_DEFAULT) {
            filterModel.inRecovery || filterModel.nonRecoverable
        } else {
            filterModel.earlyRepaid || filterModel.paid || filterModel.lateRepaid
                    || filterModel.upcoming || filterModel.inProgress || filterModel.miss
                    || filterModel.partialRepaid || filterModel.dueSoon
        }
    }

    /**
     * Compares the current loanFilter with the new type before assigning it. Leaving default
     * resets the recovery flags and shows the normal panel. Entering default from another type
     * resets the repayment choice and status flags and shows the recovery panel. A move between
     * two non-default types changes only the type.
     */
    private fun applyLoanTypeFilter(loanType: LoanFilterType) {
        if (filterModel.loanFilter == LoanFilterType.TYPE_DEFAULT) {
            syncDefaultCheckboxes()
            val cl_default = findViewById<ConstraintLayout>(R.id.cl_default)
            cl_default.visibility = View.GONE
            val cl_normal = findViewById<ConstraintLayout>(R.id.cl_normal)
            cl_normal.visibility = View.VISIBLE
        } else if (loanType == LoanFilterType.TYPE_DEFAULT) {
            resetRepaymentFilters()
            val cl_default = findViewById<ConstraintLayout>(R.id.cl_default)
            cl_default.visibility = View.VISIBLE
            val cl_normal = findViewById<ConstraintLayout>(R.id.cl_normal)
            cl_normal.visibility = View.GONE
        }
        // Must run after the checks above, since they read the previous value.
        filterModel.loanFilter = loanType
        updateShowButton()
    }

    /**
     * Resets the recovery flags in the model, then copies them onto the two checkboxes so the
     * screen matches the model.
     */
    private fun syncDefaultCheckboxes() {
        filterModel.resetRecoveryFilters()
        findViewById<CheckboxItemView>(R.id.civ_in_recovery).setChecked(filterModel.inRecovery)
        findViewById<CheckboxItemView>(R.id.civ_non_recoverable).setChecked(filterModel.nonRecoverable)
    }

    private fun resetRepaymentFilters() {
        selectAnytimeRepayment()
        syncStatusCheckboxes()
    }

    /**
     * Sets the model and the radio together, because the radio group's own callback path is not
     * relied on here.
     */
    private fun selectAnytimeRepayment() {
        filterModel.repaymentFilter = RepaymentFilterType.TYPE_ANYTIME
        repaymentGroup.select(findViewById(R.id.rbiv_anytime))
    }

    /**
     * Calls enableAll on the model and then copies the resulting flags onto the status checkboxes.
     */
    private fun syncStatusCheckboxes() {
        filterModel.enableAll()

        findViewById<CheckboxItemView>(R.id.civ_early_repaid).setChecked(filterModel.earlyRepaid)
        findViewById<CheckboxItemView>(R.id.civ_paid).setChecked(filterModel.paid)
        findViewById<CheckboxItemView>(R.id.civ_upcoming).setChecked(filterModel.upcoming)
        findViewById<CheckboxItemView>(R.id.civ_in_progress).setChecked(filterModel.inProgress)
        findViewById<CheckboxItemView>(R.id.civ_miss).setChecked(filterModel.miss)
        findViewById<CheckboxItemView>(R.id.civ_partial_repaid).setChecked(filterModel.partialRepaid)
        findViewById<CheckboxItemView>(R.id.civ_due_soon).setChecked(filterModel.dueSoon)
    }
}
