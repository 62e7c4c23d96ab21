/*
 * Shows the overview of one portfolio: investment and actual payment amounts, interest and nett
 * totals over the schedule records, late fees, a fact sheet button, a count for each payment
 * state, and repayment progress. The portfolio arrives as a parcelable argument set by newInstance
 * and is read in onCreate, so the fragment must be created through newInstance. All figures are
 * computed once in onViewCreated from that object. Amounts are formatted with the investor's
 * currency type from the view model.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.PaymentState
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSProgressBar
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.RestructuredLoanMessageTextView
import com.dornevo.investor.util.apiDateToDate as parseDate
import java.util.Date

class PortfolioOverviewFragment : CachedViewModelFragment() {

    companion object {

        /**
         * Stores the portfolio under EXTRA_PORTFOLIO, the key that onCreate reads back.
         */
        fun newInstance(portfolio: Loan2): PortfolioOverviewFragment {
            return PortfolioOverviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_PORTFOLIO", portfolio)
                }
            }
        }
    }

    private lateinit var portfolio: Loan2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, creation fails with IllegalAccessException.
        portfolio = this.arguments?.getParcelable("EXTRA_PORTFOLIO") ?: throw IllegalAccessException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currrencyType = viewModel.investorType
        requireView().findViewById<FSTextView>(ViewIds.tv_investment)
            .setCurrencyAmount(portfolio.investmentAmount, currrencyType)
        requireView().findViewById<FSTextView>(ViewIds.tv_actual)
            .setCurrencyAmount(portfolio.actualPayment, currrencyType)

        // Summed over records, with a missing value counting as 0: interest adds each record's
        // interest, and nett also subtracts its service fee. For example, records (interest 100,
        // fee 10) and (interest 50, no fee) give interest 150 and nett 140.
        var interest = 0.0
        var nett = 0.0
        portfolio.records.forEach { record ->
            interest += record.interest ?: 0.0
            nett += (record.interest ?: 0.0) - (record.serviceFee ?: 0.0)
        }
        // Late interest is summed from actualData, not records, and a missing value counts as 0.
        var lateFee = 0.0
        portfolio.actualData.forEach { late ->
            lateFee += late.lateInterest ?: 0.0
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_interest)
            .setCurrencyAmount(interest, currrencyType)
        requireView().findViewById<FSTextView>(ViewIds.tv_expected_nett)
            .setCurrencyAmount(nett, currrencyType)
        // Only a total of exactly 0.0 hides the late fee group; any other sum shows it.
        if (lateFee == 0.0) {
            requireView().findViewById<Group>(ViewIds.group_late_fee).visibility = View.GONE
        } else {
            requireView().findViewById<Group>(ViewIds.group_late_fee).visibility = View.VISIBLE
            requireView().findViewById<FSTextView>(ViewIds.tv_late_fee)
                .setCurrencyAmount(lateFee, currrencyType)
        }

        // The button shows only when hasFactSheet is true, and openFactsheet still checks both
        // values for null on each click.
        if (portfolio.hasFactSheet()) {
            val btn = requireView().findViewById<FSButton>(ViewIds.btn_factsheet)
            btn.visibility = View.VISIBLE
            requireView().findViewById<FSButton>(ViewIds.btn_factsheet).setOnClickListener {
                openFactsheet(portfolio.factSheet, portfolio.loanCode)
            }
        } else {
            requireView().findViewById<FSButton>(ViewIds.btn_factsheet).visibility = View.GONE
        }

        // Counts actualData entries by their resolved payment state; in-progress and missed share
        // one counter, and any other state is not counted.
        var paid = 0
        var lateRepaid = 0
        var earlyRepaid = 0
        var partialRepaid = 0
        var progress = 0
        portfolio.actualData.forEach { actual ->
            // Falls back to the current date when the deadline is missing or cannot be parsed
            val serverDate = actual.deadline?.parseDate() ?: Date()
            val paymentState = actual.statusValue.resolveState(serverDate)

            when (paymentState) {
                PaymentState.STATES_PAID -> paid++
                PaymentState.STATES_LATE_REPAID -> lateRepaid++
                PaymentState.STATES_EARLY_REPAID -> earlyRepaid++
                PaymentState.STATES_PARTIAL_REPAID -> partialRepaid++
                PaymentState.STATES_IN_PROGRESS, PaymentState.STATES_MISS -> progress++
                else -> {}
            }
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_paid).text = "$paid"
        requireView().findViewById<FSTextView>(ViewIds.tv_late_repaid).text = "$lateRepaid"
        requireView().findViewById<FSTextView>(ViewIds.tv_early).text = "$earlyRepaid"
        requireView().findViewById<FSTextView>(ViewIds.tv_partial_repaid).text = "$partialRepaid"
        requireView().findViewById<FSTextView>(ViewIds.tv_progress).text = "$progress"

        // With no records there is no denominator, so the label reads not available and the bar is
        // hidden.
        if (portfolio.records.isEmpty()) {
            requireView().findViewById<FSTextView>(ViewIds.tv_completed_repayment).text = getString(R.string.lbl_not_available)
            requireView().findViewById<FSProgressBar>(ViewIds.pb_completed_repayment).visibility = View.GONE
        } else {
            // Only paid, late repaid and early repaid entries count as completed; partial
            // repayments do not.
            val totalPaid = paid + lateRepaid + earlyRepaid
            requireView().findViewById<FSTextView>(ViewIds.tv_completed_repayment).text =
                String.format("%d/%d", totalPaid, portfolio.records.size)

            val progressBar = requireView().findViewById<FSProgressBar>(ViewIds.pb_completed_repayment)
            progressBar.visibility = View.VISIBLE
            // The percentage of records completed, so 3 completed out of 4 records gives 75.0; the
            // counts come from actualData while the denominator is records.size.
            progressBar.setProgressAnimated(totalPaid.toDouble() / portfolio.records.size * 100)
        }

        // The restructured message is set visible only when restructured is true; otherwise its
        // visibility is left as the layout set it.
        if (portfolio.restructured == true)
            requireView().findViewById<RestructuredLoanMessageTextView>(ViewIds.restructuredLoanMessageView).visibility = View.VISIBLE
    }

    /**
     * Logs the click first, then opens the download only when both the fact sheet and the loan
     * code are non-null, and otherwise shows a message.
     */
    private fun openFactsheet(factsheet: String?, loan: String?) {
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DETAIL_OPEN_FACTSHEET_CLICK)
        if (factsheet != null && loan != null)
            Navigator.openDownload(context, factsheet, loan)
        else
            showMessage(getString(R.string.msg_factsheets_not_available))
    }
}
