/*
 * Shows loan statistics in a layout chosen by the user's currency. onViewCreated first sets which
 * panels are visible, then fills every field from the cached statistics, using placeholders until
 * data arrives. A load is requested from bindStatistics or onBecomeVisible while nothing has been
 * received yet. Results come back through onBaseData, which caches them, marks them loaded and
 * binds again.
 */
package com.dornevo.investor.navigation.main.loans.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanStatistics
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.statistics.loan.GetStatisticsLoanStatisticFragmentData as LoanStatisticsData
import com.dornevo.investor.statistics.loan.LoanStatisticsResult
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.view.FSCircularProgressBar
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util.createHyperLinkText as setLinkText

internal class StatisticsFragment : ViewModelFragment<LoanStatisticsResult, StatisticsViewModelFactory, StatisticsViewModel>() {

  companion object {
    fun newInstance(): StatisticsFragment {
      return StatisticsFragment()
    }
  }

  override fun getViewModelClass(): Class<StatisticsViewModel> = StatisticsViewModel::class.java

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_loan_statistics, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    configureCountryViews()
    bindStatistics()
  }

  /**
   * Only Indonesia shows the TKB group. Singapore swaps the Malaysia panel for an inline link,
   * Malaysia shows its clickable panel plus the regional and country headings, and any other
   * currency hides all four views.
   */
  private fun configureCountryViews() {
    val groupTkb: Group = requireView().findViewById(ViewIds.group_tkb)

    groupTkb.visibility = if (viewModel.currency == CurrencyType.TYPE_INDONESIA) View.VISIBLE else View.GONE

    if (viewModel.currency == CurrencyType.TYPE_SINGAPORE) {
      requireView().findViewById<ConstraintLayout>(ViewIds.cl_perf_in_my).visibility = View.GONE
      requireView().findViewById<FSTextView>(ViewIds.tv_statistic_link).visibility = View.VISIBLE

      // The link phrase is appended after the description so that setLinkText can make just that
      // substring clickable, opening the page given by statisticsKey.
      val explainText = String.format(
        "%s %s",
        getString(R.string.lbl_loanStatistic_explainDesc),
        getString(R.string.lbl_loanStatistic_explainLink)
      )

      requireView().findViewById<FSTextView>(ViewIds.tv_statistic_link)
        .setLinkText(explainText, getString(R.string.lbl_loanStatistic_explainLink)) {
          Navigator.openWeb(requireActivity(), viewModel.statisticsKey)
        }

      requireView().findViewById<FSTextView>(ViewIds.tv_rgnl_stats).visibility = View.GONE
      requireView().findViewById<FSTextView>(ViewIds.tv_cntry_breakdown).visibility = View.GONE
    } else if (viewModel.currency == CurrencyType.TYPE_MALAYSIA) {
      requireView().findViewById<FSTextView>(ViewIds.tv_statistic_link).visibility = View.GONE

      requireView().findViewById<ConstraintLayout>(ViewIds.cl_perf_in_my).apply {
        visibility = View.VISIBLE
        setOnClickListener {
          Navigator.openWeb(requireActivity(), viewModel.statisticsKey)
        }
      }
      requireView().findViewById<FSTextView>(ViewIds.tv_rgnl_stats).visibility = View.VISIBLE
      requireView().findViewById<FSTextView>(ViewIds.tv_cntry_breakdown).visibility = View.VISIBLE
    } else {
      requireView().findViewById<FSTextView>(ViewIds.tv_statistic_link).visibility = View.GONE
      requireView().findViewById<ConstraintLayout>(ViewIds.cl_perf_in_my).visibility = View.GONE
      requireView().findViewById<FSTextView>(ViewIds.tv_rgnl_stats).visibility = View.GONE
      requireView().findViewById<FSTextView>(ViewIds.tv_cntry_breakdown).visibility = View.GONE
    }
  }

  /**
   * Last received statistics; stays null until onBaseData runs, and each field below falls back to
   * a placeholder while it is null.
   */
  private var statistics: LoanStatistics? = null

  private fun bindStatistics() {
    requireView().findViewById<FSTextView>(ViewIds.tv_loan_crowdfunded).text =
      statistics?.loanCrowdfunded?.formatAmount(viewModel.currency) ?: "--.-"

    // Captions carry the currency's symbol in parentheses next to the amount label.
    requireView().findViewById<FSTextView>(ViewIds.lbl_loan_crowdfunded).text =
      "${getString(R.string.lbl_crowdfunded)} (${viewModel.currency.currencySymbol})"

    requireView().findViewById<FSTextView>(ViewIds.tv_loan_number).text =
      statistics?.numberOfLoans?.toString() ?: "-"

    requireView().findViewById<FSTextView>(ViewIds.tv_repayment_received).text =
      statistics?.repaymentReceived?.formatAmount(viewModel.currency) ?: "--.-"

    requireView().findViewById<FSTextView>(ViewIds.lbl_repayment_received).text =
      "${getString(R.string.lbl_repayment_received)} (${viewModel.currency.currencySymbol})"

    // Rates missing from the statistics are drawn as 0.0 rather than skipped, so every bar is
    // always set.
    requireView().findViewById<FSCircularProgressBar>(ViewIds.cpb_repayment_rate).setProgress(statistics?.repaymentRate
      ?: 0.0)

    requireView().findViewById<FSCircularProgressBar>(ViewIds.cpb_fulfillment_rate).setProgress(statistics?.loansFulfillmentRate
      ?: 0.0)

    requireView().findViewById<FSCircularProgressBar>(ViewIds.cpb_default_rate).setProgress(statistics?.defaultRate
      ?: 0.0)

    // Reads the visibility that configureCountryViews set, so it must run after it; for
    // non-Indonesian currencies the TKB bars are left untouched.
    if (requireView().findViewById<Group>(ViewIds.group_tkb).visibility == View.VISIBLE) {
      requireView().findViewById<FSCircularProgressBar>(ViewIds.cpb_tkb_total).setProgress(statistics?.countrySuccessRateOverDisbursement
        ?: 0.0)

      requireView().findViewById<FSCircularProgressBar>(ViewIds.cpb_tkb_90).setProgress(statistics?.countrySuccessRateOverOutstanding
        ?: 0.0)
    }


    // On the first bind both flags are false, so a load starts as soon as the view exists; rebinds
    // after data arrives skip it because loaded is true.
    if (!stopped && !loaded) {
      viewModel.loadStatistics()
    }
  }

  // set once the fragment has become visible
  private var stopped: Boolean = false
  // set once statistics have been received
  private var loaded: Boolean = false

  /**
   * Whether or not the initial bind already started a load, another is requested here as long as
   * no result has arrived.
   */
  override fun onBecomeVisible() {
    stopped = true

    if (!loaded) {
      viewModel.loadStatistics()
    }
  }

  /**
   * An error result is also a LoanStatisticsData, so it too sets loaded, stopping further requests
   * from this fragment, and is bound the same way.
   */
  override fun onBaseData(baseData: LoanStatisticsResult) {
    when (baseData) {
      is LoanStatisticsData -> {
        loaded = true
        statistics = baseData.loanStatistics

        bindStatistics()
      }
    }
  }
}
